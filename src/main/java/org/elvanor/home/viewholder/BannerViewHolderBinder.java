package org.elvanor.home.viewholder;

import banner.BannerHolderCreator;

public final class BannerViewHolderBinder implements BannerHolderCreator {

    public final MZBannerVH bannerVh;

    /**
     * Stores the given view holder as is; a null holder is not rejected.
     */
    public BannerViewHolderBinder(MZBannerVH bannerVh) {
        this.bannerVh = bannerVh;
    }

}
