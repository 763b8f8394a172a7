package ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.pb.editorial.R

/**
 * [LabelledImageView] for the Compose bars: an image button whose art is a plain placeholder shape
 * (drawn as Image draws it, with the caller's modifier) and its word, the content description,
 * written under it in the dark text colour, so that buttons of like shapes can be told apart. The
 * decompiled screens call it as `LabelledImageKt.LabelledImage(painter, word, modifier, composer, 0)`,
 * with the real composer, where they would call the Image adapter with its defaults.
 */
@Composable
fun LabelledImage(painter: Any?, contentDescription: String?, modifier: Any?) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(f1.unwrap(painter) as Painter, contentDescription, f1.modifier(modifier))
        Text(contentDescription.orEmpty(), color = colorResource(R.color.textColorPrimary), fontSize = 11.sp)
    }
}
