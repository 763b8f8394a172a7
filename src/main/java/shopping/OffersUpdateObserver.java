/*
 * Forwards each emitted pair to a HomeFeatureAdapter: invoke casts the value to Pair, and
 * updateAdapter passes the first list as items and the second as images to updateData.
 */
package shopping;

import app.catalog.CardItem;
import app.catalog.ImageInfo;

import dm.l_2;

import em.t_2;

import shopping.ui.HomeFeatureAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.Pair;

final class OffersUpdateObserver extends t_2 implements l_2 {
    final HomeFeatureAdapter adapter;

    public final void updateAdapter(Pair<? extends List<CardItem>, ? extends List<ImageInfo>> pair) {
        List<CardItem> items = pair.getFirst();
        List<ImageInfo> images = pair.getSecond();
        this.adapter.updateData(items, images);
    }

    OffersUpdateObserver(HomeFeatureAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object value) {
        // A value that is not a Pair fails this cast with ClassCastException.
        this.updateAdapter((Pair) value);
        return Unit.INSTANCE;
    }
}
