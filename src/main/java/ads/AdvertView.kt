/*
 * Shows a Google Ad Manager ad inside Compose, plus a text label for adverts. AdvertView creates
 * an AdManagerAdView once in the AndroidView factory and attaches a load listener. The update
 * block sends the ad request only after the view has been laid out. Two pieces of state link these
 * steps. showAd removes the view for good once loading fails or a zero height is reported. The
 * optional adHeight is filled by the load callback with the served height in dp, and the next
 * composition uses it to size the view. In inspection mode a grey placeholder replaces the ad.
 */
package ads

import android.view.View
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import app.tracking.WelredorTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pb.editorial.R
import com.welredor.android.ads.AdManagerAdRequestUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * These are the ad sizes the screen code picks from; the public aliases below expose some of them
 * to callers.
 */
internal val DefaultAdSize = AdSize(400, 200)
internal val MediumRectangleSize = AdSize.MEDIUM_RECTANGLE
internal val LargeBannerSize = AdSize.LARGE_BANNER
internal val BannerSize = AdSize.BANNER
internal val BillboardSize = AdSize(970, 250)
internal val LeaderboardSize = AdSize.LEADERBOARD

val MediumRectangleAdSize: AdSize = MediumRectangleSize

val LargeBannerAdSize: AdSize = LargeBannerSize

/**
 * The smallest size the article screen offers on narrow screens: the standard banner.
 */
val SmallAdSize: AdSize = BannerSize

private val FadeDurationMillis: Long = 300
/**
 * The fade length plus 50 ms, so 300 + 50 = 350 ms.
 */
private val LoadDelayMillis: Long = FadeDurationMillis + 50

@Composable
fun AdvertLabel(modifier: Modifier = Modifier) {
    // The dimension resource's raw number is reused as an sp size, so a 12dp dimension gives 12sp
    // text.
    Text(
        text = stringResource(R.string.advertisement),
        modifier = modifier,
        color = colorResource(id = R.color.advertisment_text_color),
        fontSize = dimensionResource(id = R.dimen.advertisement_label_text).value.sp,
    )
}

@Composable
fun AdvertView(
    adUnitId: String,
    modifier: Modifier = Modifier,
    adHeight: MutableState<Int>? = null,
    welredorTracker: WelredorTracker? = null,
    onAdViewCreated: ((AdManagerAdView) -> Unit)? = null,
    onAdViewUpdated: ((AdManagerAdView) -> Unit)? = null,
) {
    // Remembered across recompositions. Once a listener callback sets it to false, the AndroidView
    // leaves composition and its ad view is dropped. Nothing in this function sets it back to
    // true.
    val showAd = remember { mutableStateOf(true) }

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In inspection mode, such as previews, a fixed placeholder is drawn and no ad view is
        // created.
        if (LocalInspectionMode.current) {
            Text(
                text = "Advert Here",
                modifier = modifier
                    .fillMaxWidth()
                    .background(Color.Gray)
                    .padding(horizontal = 2.dp, vertical = 6.dp),
                color = Color.Red,
                textAlign = TextAlign.Center,
            )
        } else {
            // Scope bound to this composition; the delayed height read below runs in it, so
            // leaving composition cancels that read.
            val scope = rememberCoroutineScope()

            if (showAd.value) {
                var baseModifier = Modifier.fillMaxWidth()
                if (adHeight != null) {
                    // The requested height is applied to the ad view.
                    baseModifier = baseModifier.height(adHeight.value.dp)
                }
                // The caller's modifier is applied after the width, height and size animation, so
                // its constraints come on top of them. animateContentSize smooths the resize when
                // adHeight changes.
                val finalModifier = baseModifier
                    .animateContentSize(finishedListener = { _, _ -> })
                    .then(modifier)

                // The factory runs once per view instance; the update block can run again on later
                // recompositions.
                AndroidView(
                    modifier = finalModifier,
                    factory = { context ->
                        AdManagerAdView(context).apply {
                            this.adUnitId = adUnitId
                            adListener = object : AdListener() {
                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    super.onAdFailedToLoad(adError)

                                    AppLogger.log("adError: ${adError.message}")
                                    // The code is turned into text only for logging; every failure
                                    // hides the ad, whatever the code.
                                    val error = when (adError.code) {
                                        AdRequest.ERROR_CODE_INTERNAL_ERROR ->
                                            "Invalid response was received from the ad server"

                                        AdRequest.ERROR_CODE_INVALID_REQUEST ->
                                            "Ad unit ID was incorrect"

                                        AdRequest.ERROR_CODE_NETWORK_ERROR ->
                                            "Network connectivity error"

                                        AdRequest.ERROR_CODE_NO_FILL ->
                                            "Lack of ad inventory"

                                        else -> "Unknown error."
                                    }

                                    AppLogger.log("failed to load banner ads: [error code = ${adError.code} -> $error]")
                                    showAd.value = false
                                }

                                override fun onAdClosed() {
                                }

                                override fun onAdLoaded() {
                                    // Waits 2000 ms after loading, then converts the served height
                                    // from pixels to dp. For example, a 250 dp medium rectangle at
                                    // density 2.0 gives 500 px / 2.0 = 250.
                                    scope.launch {
                                        delay(2000)
                                        if (adHeight != null) {
                                            // The height is stored in dp. A null adSize gives
                                            // 0, which hides the ad just below.
                                            adHeight.value = adSize?.let {
                                                (it.getHeightInPixels(context) / context.resources.displayMetrics.density).toInt()
                                            } ?: 0
                                            if (adHeight.value <= 0) {
                                                showAd.value = false
                                            }
                                        }
                                    }
                                }
                            }
                            // invoke returns Unit, which is never null, so the medium rectangle
                            // default is set only when onAdViewCreated is absent. A caller that
                            // passes that callback must set the ad sizes itself.
                            onAdViewCreated?.invoke(this) ?: setAdSizes(MediumRectangleSize)
                        }
                    },
                    update = { adView ->
                        onAdViewUpdated?.invoke(adView)
                        if (ViewCompat.isLaidOut(adView) && !adView.isLayoutRequested) {
                            // The view is laid out with no pending layout, so the request goes out
                            // at once. Each run of the update block in this state loads a fresh
                            // ad.
                            val builder = AdManagerAdRequest.Builder()
                            // Targeting is added only when both the tracker and its welredor value
                            // are non-null; otherwise a plain request is sent.
                            welredorTracker?.welredor?.let { welredor ->
                                AdManagerAdRequestUtils.addWelredorTargeting(builder, welredor)
                            }
                            adView.loadAd(builder.build())
                        } else {
                            // Not laid out yet, so loading waits for the next layout change of the
                            // view.
                            adView.addOnLayoutChangeListener(object :
                                View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    view: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int,
                                ) {
                                    // Removed first so this listener fires only once; otherwise
                                    // every later layout change would load another ad.
                                    view.removeOnLayoutChangeListener(this)
                                    val builder = AdManagerAdRequest.Builder()
                                    welredorTracker?.welredor?.let { welredor ->
                                        AdManagerAdRequestUtils.addWelredorTargeting(
                                            builder,
                                            welredor,
                                        )
                                    }
                                    adView.loadAd(builder.build())
                                }
                            })
                        }
                    },
                )
            }
        }
    }
}
