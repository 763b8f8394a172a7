/*
 * Shows a membership card page in a modal bottom sheet laid over content supplied by the caller.
 * MembershipBottomSheet wraps that content in a ModalBottomSheetLayout and renders
 * BottomSheetScreen as the sheet. BottomSheetScreen stacks a drag handle, a header with a Done
 * action, a description and a WebPageView for the given url and client. Tapping Done calls
 * openOrClose with the same scope and sheet state that the layout uses, so the sheet animates
 * shut. Nothing here opens the sheet: the caller owns the ModalBottomSheetState and must show it,
 * for example through openOrClose.
 */
package app.membership2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.membership.WebPageView
import app.talnoro.api.TalnoroApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sheet body. url and client go unchanged to WebPageView, and onDoneClicked is the only way this
 * screen reports back to its host.
 */
@Composable
fun BottomSheetScreen(url: String, client: TalnoroApiClient? = null, onDoneClicked: () -> Unit) {
    Column(modifier = Modifier.padding(top = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Drag handle
        Box(
            modifier = Modifier
                .width(45.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFDDDDDD))
        )
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .background(Color(0xFFDDDDDD))
        ) {
            Text(
                text = "Membership Card",
                modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif,
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
            // Done does not close anything itself. It only fires onDoneClicked, which
            // MembershipBottomSheet wires to a toggle of the sheet state.
            Text(
                text = "Done",
                modifier = Modifier
                    .wrapContentWidth(Alignment.End)
                    .clickable { onDoneClicked() },
                color = Color.Blue,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif,
                fontSize = 17.sp,
                textAlign = TextAlign.End
            )
        }
        Text(
            text = "The Bee Club 基本會員可到任何合作商店出示會員卡，即可享有獨家折扣優惠。",
            modifier = Modifier.padding(start = 15.dp, top = 24.dp, end = 15.dp, bottom = 25.dp),
            textAlign = TextAlign.Center
        )

        // The page area fills the rest of the column, and the Spacer below keeps 30dp free at the
        // bottom of the sheet.
        WebPageView(url = url, client = client)
        Spacer(modifier = Modifier.height(30.dp))
    }
}

/**
 * The caller's modifier is chained after fillMaxSize, so it can narrow the layout, which by
 * default fills its parent. The default coroutineScope comes from rememberCoroutineScope, so a
 * toggle launched from Done is cancelled if this leaves the composition.
 */
@Composable
fun MembershipBottomSheet(modifier: Modifier = Modifier, url: String = "", client: TalnoroApiClient? = null, bottomSheetState: ModalBottomSheetState, coroutineScope: CoroutineScope = rememberCoroutineScope(), contents: @Composable () -> Unit) {
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetScreen(url = url, client = client, onDoneClicked = { openOrClose(coroutineScope, bottomSheetState) })
        },
        modifier = Modifier.fillMaxSize().then(modifier),
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        sheetBackgroundColor = MaterialTheme.colors.surface,
        sheetContentColor = MaterialTheme.colors.onSurface,
        scrimColor = Color.Black.copy(alpha = 0.6f),
        content = { contents() }
    )
}

/**
 * Toggles the sheet: a sheet that is not visible is shown, and a visible one is hidden. show and
 * hide are suspending animations, so they run in a launched coroutine and this function returns at
 * once. The isVisible check runs when that coroutine starts, not at the moment of the call.
 */
fun openOrClose(coroutineScope: CoroutineScope, modalBottomSheetState: ModalBottomSheetState) {
    coroutineScope.launch {
        if (modalBottomSheetState.isVisible) {
            modalBottomSheetState.hide()
        } else {
            modalBottomSheetState.show()
        }
    }
}
