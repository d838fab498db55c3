package com.edmodo.app.page.discover2.detail.collection

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity

class CollectionDetailListActivity : BaseActivity() {

    private var mCollectionId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is cleared because the collection header row in the list shows the name.
        title = ""
        ActivityExtension.showBackButton(this, R.drawable.baseline_close_black_24)
    }

    override fun createMainContentFragment(): Fragment {
        // The id is read here instead of in onCreate, since this runs when the fragment is built;
        // a missing extra gives 0.
        mCollectionId = intent.getLongExtra(KEY_COLLECTION_ID, 0L)
        return CollectionDetailListFragment.newInstance(
            mCollectionId,
            intent.getIntExtra(KEY_CONTENT_TYPE, 0)
        )
    }

    override fun getPath(): String? {
        // 0 means no id was passed, so no path is given instead of "discover/collections/0".
        return if (mCollectionId != 0L) "discover/collections/$mCollectionId" else null
    }

    companion object {
        // The keys must match the ones read in createMainContentFragment.
        private const val KEY_COLLECTION_ID = "collection_id"
        private const val KEY_CONTENT_TYPE = "content_type"

        @JvmStatic
        fun createIntent(collectionId: Long, contentType: Int): Intent {
            return Intent(Edmodo.getInstance(), CollectionDetailListActivity::class.java)
                .putExtra(KEY_COLLECTION_ID, collectionId)
                .putExtra(KEY_CONTENT_TYPE, contentType)
        }
    }
}
