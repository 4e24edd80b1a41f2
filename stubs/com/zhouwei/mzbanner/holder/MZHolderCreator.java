package com.zhouwei.mzbanner.holder;

/** Stand-in for MZBannerView's page holder factory (the library is not served). */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
