/*
 * Connects a banner view to BannerPages, handing the one stored holder to both page-holder
 * creation and page-click handling.
 */
package org.elvanor.home.viewholder;

import banner.BannerHolderCreator;
import android.view.View;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public final class BannerViewHolderBinder implements BannerHolderCreator, MZBannerView.BannerPageClickListener {

    public final MZBannerVH bannerVh;

    /**
     * Stores the given view holder as is; a null holder is not rejected.
     */
    public BannerViewHolderBinder(MZBannerVH bannerVh) {
        this.bannerVh = bannerVh;
    }

    @Override
    public MZViewHolder<?> createViewHolder() {
        // Delegates on every call, so each request goes through BannerPages with this holder.
        return BannerPages.createViewHolder(bannerVh);
    }

    @Override
    public void onPageClick(View view, int position) {
        // The clicked view is ignored; only the position is passed on.
        BannerPages.openPage(bannerVh, position);
    }
}
