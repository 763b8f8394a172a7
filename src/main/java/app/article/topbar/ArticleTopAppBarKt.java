/*
 * Renders the article screen's top bar from an optional view model and a back callback.
 * ArticleTopAppBar folds $changed and $default into $dirty to decide whether to skip. Otherwise it
 * hands ArticleTopAppBarContent to d1.f_2.b as the bar's content. That content draws a back icon,
 * a spacer, then comments, share and sometimes bookmark icons, each wired to a click action class
 * from this package. Whether it skipped or drew, it then registers ArticleTopAppBarRestart when
 * A() returns a scope, so the same call can be replayed.
 */
package app.article.topbar;

import com.pb.editorial.R;
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import dm.p_2;
import dm.q_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f1.l2_2;
import f1.n2_2;
import f1.q3_2;
import f1.v_2;

import j2.b0_2;

import s0.u_2;

import kotlin.Unit;

import v0.c0_2;
import v0.d0_2;
import v0.e0_2;
import v0.f0_2;
import v0.h0_2;
import v0.p0_2;

import w1.i0_2;

public final class ArticleTopAppBarKt {
   /**
    * viewModel may be null, and bit 1 of $default forces it to null below; onBackPressed is
    * checked non-null on entry.
    */
   public static final void ArticleTopAppBar(ArticleFragmentViewModel viewModel, final dm.a_2<Unit> onBackPressed, f1.l_2 $composer, int $changed, int $default) {
      Intrinsics.checkNotNullParameter(onBackPressed, "onBackPressed");
      f1.l_2 $composer2 = $composer.s(1746832371);
      int $dirty = $changed;
      // Bit 1 of $default marks the view model slot by adding 2 to $dirty.
      if (($default & 1) != 0) {
         $dirty = $changed | 2;
      }

      // For onBackPressed, a defaulted slot adds 48; otherwise m(onBackPressed) is consulted only
      // when $changed has none of the bits in 112, adding 32 if it returns true and 16 if not.
      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 112) == 0) {
         $dirty |= $composer2.m(onBackPressed) ? 32 : 16;
      }

      // Skipping is only possible when the view model argument was left at its default
      if (!(($default & 1) == 1 && (($dirty & 91) ^ 18) == 0 && $composer2.v())) {
         if (($default & 1) != 0) {
            // This happens before viewModelLocal and restartViewModel are captured, so both the
            // content and the restart see null for a defaulted view model.
            viewModel = null;
         }

         // K() guards this V call and the matching U() after d1.f_2.b, so both run under the same
         // check.
         if (f1.n_2.K()) {
            f1.n_2.V(1746832371, $dirty, -1, "com.pb.editorial.compose.articles.articleFragment.ArticleTopAppBar (ArticleTopAppBar.kt:16)");
         }

         // The modifier, zero elevation and container colour computed here are the arguments
         // passed to d1.f_2.b at the end of this branch.
         androidx.compose.ui.e_2 modifier = p0_2.a(androidx.compose.ui.e_2.a_5);
         float elevation = f3.h_2.i(0);
         long containerColor = i0_2.b.g();
         // This final copy lets the local content class read the view model after any defaulting.
         final ArticleFragmentViewModel viewModelLocal = viewModel;

         // super(3) matches the three untyped arguments that invoke unpacks, casting the third to
         // Number for its int value before delegating to content.
         final class ArticleTopAppBarContent extends t_2 implements q_2 {
            ArticleTopAppBarContent() {
               super(3);
            }

            @Override
            public Object invoke(Object scope, Object $composer, Object $changed) {
               this.content((e0_2) scope, (f1.l_2) $composer, ((Number) $changed).intValue());
               return Unit.INSTANCE;
            }

            public final void content(e0_2 $this$TopAppBar, f1.l_2 $composer, int $changed) {
               Intrinsics.checkNotNullParameter($this$TopAppBar, "$this$TopAppBar");
               // When ($changed & 81) equals 16 and v() is true, C() is called and none of the
               // icons are built.
               if (($changed & 81) == 16 && $composer.v()) {
                  $composer.C();
               } else {
                  if (f1.n_2.K()) {
                     f1.n_2.V(-682567198, $changed, -1, "com.pb.editorial.compose.articles.articleFragment.ArticleTopAppBar.<anonymous> (ArticleTopAppBar.kt:24)");
                  }

                  androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_5;
                  // barMod is the modifier handed to j2.s_2.c for the row that holds every icon.
                  androidx.compose.ui.e_2 barMod = androidx.compose.foundation.layout.n_2.q(androidx.compose.foundation.layout.n_2.h(modifier, 0.0F, 1, null), null, false, 3, null);
                  final dm.a_2<Unit> onBack = onBackPressed;
                  final ArticleFragmentViewModel $viewModel = viewModelLocal;
                  $composer.e(693286680);
                  v0.b_2.d_2 horizontalArrangement = v0.b_2.a.g();
                  r1.b_2.a_2 alignment = r1.b_2.a;
                  // The row policy comes from the horizontal arrangement and alignment.i(); the
                  // same alignment object later supplies k() and d() for the comments box.
                  b0_2 rowPolicy = c0_2.a(horizontalArrangement, alignment.i(), $composer, 0);
                  $composer.e(-1323940314);
                  v_2 localMap = $composer.G();
                  l2.h_2.a_2 composeNode = l2.h_2.p;
                  dm.a_2<l2.h_2> nodeConstructor = composeNode.a();
                  q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> nodeContent = j2.s_2.c(barMod);
                  // If y() is not an f1.f_2, f1.j_2.c() is called before the node is set up.
                  if (!($composer.y() instanceof f1.f_2)) {
                     f1.j_2.c();
                  }

                  $composer.u();
                  // o() chooses between creating the node through nodeConstructor and calling I().
                  if ($composer.o()) {
                     $composer.n(nodeConstructor);
                  } else {
                     $composer.I();
                  }

                  // Both q3_2.c writes land on the composer from q3_2.a before nodeContent.L runs.
                  f1.l_2 $this$ArticleTopAppBar_u24lambda_u240 = q3_2.a($composer);
                  q3_2.c($this$ArticleTopAppBar_u24lambda_u240, rowPolicy, composeNode.d());
                  q3_2.c($this$ArticleTopAppBar_u24lambda_u240, localMap, composeNode.f());
                  nodeContent.L(n2_2.a(n2_2.b($composer)), $composer, 0);
                  $composer.e(2058660585);
                  f0_2 rowScope = f0_2.a;
                  z1.d_2 backIcon = o2.e_2.d(R.drawable.ic_back, $composer, 0);
                  // The value 24 sizes both the back icon and the comments icon.
                  int iconSize = 24;
                  androidx.compose.ui.e_2 iconModifier = androidx.compose.foundation.layout.n_2.j(modifier, f3.h_2.i((float)iconSize));
                  androidx.compose.ui.e_2 backModifier = androidx.compose.foundation.layout.k_2.m(iconModifier, f3.h_2.i((float)16), 0.0F, 0.0F, 0.0F, 14, null);
                  $composer.e(1157296644);
                  // The back action is rebuilt and stored with J only when Q reports onBack
                  // changed or f() returned the f1.l_2.a.a() value; otherwise the stored instance
                  // is reused.
                  boolean backChanged = $composer.Q(onBack);
                  Object onBackClick = $composer.f();
                  if (backChanged || onBackClick == f1.l_2.a.a()) {
                     onBackClick = new BackPressedAction(onBack);
                     $composer.J(onBackClick);
                  }

                  $composer.N();
                  ui.LabelledImageKt.LabelledImage(backIcon, "back", androidx.compose.foundation.e_2.e(backModifier, false, null, null, (dm.a_2) onBackClick, 7, null), f1.ComposeBridge.real($composer), 0);
                  // spacerModifier passes 1.0F from rowScope and sits between the back icon and
                  // the comments, share and bookmark icons.
                  androidx.compose.ui.e_2 spacerModifier = d0_2.a(rowScope, modifier, 1.0F, false, 2, null);
                  h0_2.a(spacerModifier, $composer, 0);
                  // Unlike the back action, a new CommentsClickAction is created on every run and
                  // may carry a null view model, which the action checks.
                  androidx.compose.ui.e_2 commentsBoxModifier = androidx.compose.foundation.e_2.e(androidx.compose.foundation.layout.k_2.m(modifier, 0.0F, 0.0F, f3.h_2.i((float)16), 0.0F, 11, null), false, null, null, new CommentsClickAction($viewModel), 7, null);
                  $composer.e(733328855);
                  b0_2 boxPolicy = androidx.compose.foundation.layout.f_2.h(alignment.k(), false, $composer, 0);
                  $composer.e(-1323940314);
                  v_2 boxLocalMap = $composer.G();
                  nodeConstructor = composeNode.a();
                  nodeContent = j2.s_2.c(commentsBoxModifier);
                  if (!($composer.y() instanceof f1.f_2)) {
                     f1.j_2.c();
                  }

                  $composer.u();
                  if ($composer.o()) {
                     $composer.n(nodeConstructor);
                  } else {
                     $composer.I();
                  }

                  $this$ArticleTopAppBar_u24lambda_u240 = q3_2.a($composer);
                  q3_2.c($this$ArticleTopAppBar_u24lambda_u240, boxPolicy, composeNode.d());
                  q3_2.c($this$ArticleTopAppBar_u24lambda_u240, boxLocalMap, composeNode.f());
                  nodeContent.L(n2_2.a(n2_2.b($composer)), $composer, 0);
                  $composer.e(2058660585);
                  v0.e_2 boxScope = androidx.compose.foundation.layout.g_2.a;
                  // The comments icon is 24 in size and placed in its box with alignment.d().
                  androidx.compose.ui.e_2 commentsMod = boxScope.c(androidx.compose.foundation.layout.n_2.j(modifier, f3.h_2.i((float)iconSize)), alignment.d());
                  ui.LabelledImageKt.LabelledImage(o2.e_2.d(R.drawable.ic_comments, $composer, 0), "Comments", commentsMod, f1.ComposeBridge.real($composer), 0);
                  $composer.e(331325826);
                  $composer.N();
                  $composer.N();
                  $composer.O();
                  $composer.N();
                  $composer.N();
                  // Share uses the same modifier shape as the comments box; ShareClickAction
                  // checks for a null view model itself.
                  ui.LabelledImageKt.LabelledImage(o2.e_2.d(R.drawable.ic_share, $composer, 0), "Share", androidx.compose.foundation.e_2.e(androidx.compose.foundation.layout.k_2.m(modifier, 0.0F, 0.0F, f3.h_2.i((float)16), 0.0F, 11, null), false, null, null, new ShareClickAction($viewModel), 7, null), f1.ComposeBridge.real($composer), 0);
                  // True only when $viewModel is non-null and getRestricted() returns true; a null
                  // view model gives false, so BookmarkClickAction never receives null from here.
                  boolean showBookmark = !($viewModel == null || !$viewModel.getRestricted());
                  if (showBookmark) {
                     z1.d_2 bookmarkIcon;
                     // Each icon branch opens its own group key, 331326686 or 331326786, so a
                     // change in getBookmarked() switches between distinct groups.
                     if ($viewModel.getBookmarked()) {
                        $composer.e(331326686);
                        bookmarkIcon = o2.e_2.d(R.drawable.ic_bookmark_saved, $composer, 0);
                        $composer.N();
                     } else {
                        $composer.e(331326786);
                        bookmarkIcon = o2.e_2.d(R.drawable.ic_bookmark, $composer, 0);
                        $composer.N();
                     }

                     ui.LabelledImageKt.LabelledImage(bookmarkIcon, "Bookmark", androidx.compose.foundation.e_2.e(androidx.compose.foundation.layout.k_2.m(modifier, 0.0F, 0.0F, f3.h_2.i((float)16), 0.0F, 11, null), false, null, null, new BookmarkClickAction($viewModel), 7, null), f1.ComposeBridge.real($composer), 0);
                  }

                  $composer.N();
                  $composer.O();
                  $composer.N();
                  $composer.N();
                  if (f1.n_2.K()) {
                     f1.n_2.U();
                  }

               }
            }
         }

         d1.f_2.b(modifier, containerColor, 0L, elevation, null, (q_2) m1.c_2.b($composer2, -682567198, true, new ArticleTopAppBarContent()), $composer2, 199728, 20);
         if (f1.n_2.K()) {
            f1.n_2.U();
         }
      } else {
         $composer2.C();
      }

      // A() can return null, in which case no restart is registered.
      l2_2 restartScope = $composer2.A();
      if (restartScope != null) {
         final ArticleFragmentViewModel restartViewModel = viewModel;

         // Re-runs the composable with the resolved arguments on recomposition
         final class ArticleTopAppBarRestart extends t_2 implements p_2 {
            ArticleTopAppBarRestart() {
               super(2);
            }

            @Override
            public Object invoke(Object $composer, Object $force) {
               this.invoke((f1.l_2) $composer, ((Number) $force).intValue());
               return Unit.INSTANCE;
            }

            public final void invoke(f1.l_2 $composer, int $force) {
               // The restart passes $changed|1 and the original $default, so a defaulted view
               // model is reset to null again on each rerun.
               ArticleTopAppBarKt.ArticleTopAppBar(restartViewModel, onBackPressed, $composer, $changed | 1, $default);
            }
         }

         restartScope.a(new ArticleTopAppBarRestart());
      }

   }
}
