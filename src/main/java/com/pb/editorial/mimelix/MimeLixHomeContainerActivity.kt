/*
 * A full-screen container for one config item: the item passed in the intent sets the title and
 * decides which fragment fills the container, and the close icon finishes the activity. Items are
 * matched first by name, then by type, and anything else gets an empty Fragment.
 */
package com.pb.editorial.mimelix

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.config.Item as ConfigItem
import bookmarks2.BookmarksFragment
import com.pb.editorial.R
import dagger.hilt.android.AndroidEntryPoint
import savedproducts.SavedProductsFragment
import shopping.ShoppingOffersFragment

@AndroidEntryPoint
class MimeLixHomeContainerActivity : HiltBaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_mimelix_home_container)

    val item = intent.getSerializableExtra(EXTRA_HOME_ITEM_TYPE) as? ConfigItem ?: throw NullPointerException("Item is null")

    findViewById<TextView>(R.id.title).text = item.display
    findViewById<ImageView>(R.id.close).setOnClickListener {onCloseClicked(it)}

    // Name checks come first, so an item named saved_articles opens bookmarks whatever its type.
    var fragment: Fragment = when {
      item.name == "saved_articles" -> {
        BookmarksFragment.newInstance(true)
      }
      item.name == "saved_products" -> {
        SavedProductsFragment.newInstance(true)
      }
      item.type == "articles" -> {
        // A null link is passed as an empty string.
        MimeLixArticlesFragment.newInstance(item.link ?: "", item.name, item.display)
      }
      item.type == "offers" -> {
        ShoppingOffersFragment().apply {
          setToolbarVisible(false)
        }
      }
      else -> {
        Fragment()
      }
    }

    // On recreation the restored fragment stays and the one built above is never added, so the
    // hidden-toolbar setting is applied again to a restored offers fragment.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .add(R.id.fragmentContainer, fragment)
        .commit()
    } else {
      (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ShoppingOffersFragment)?.setToolbarVisible(false)
    }

  }

  private fun onCloseClicked(view: View) {
    finish()
  }

  companion object {
    const val EXTRA_HOME_ITEM_TYPE = "EXTRA_HOME_ITEM_TYPE"
  }

}
