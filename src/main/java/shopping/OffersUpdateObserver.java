package shopping;

import app.catalog.CardItem;
import app.catalog.ImageInfo;

import dm.l_2;

import em.t_2;

import shopping.ui.HomeFeatureAdapter;

import java.util.List;

import sl.g0_2;
import sl.q_2;

/**
 * Passes a pair's first list as cards and its second list as images to updateData.
 */
final class OffersUpdateObserver extends t_2 implements l_2 {
    final HomeFeatureAdapter adapter;

    public final void updateAdapter(q_2<? extends List<CardItem>, ? extends List<ImageInfo>> pair) {
        List<CardItem> items = pair.a();
        List<ImageInfo> images = pair.b();
        this.adapter.updateData(items, images);
    }

    OffersUpdateObserver(HomeFeatureAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object value) {
        this.updateAdapter((q_2) value);
        return g0_2.a;
    }
}
