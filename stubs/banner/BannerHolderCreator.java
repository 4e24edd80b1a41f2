package banner;

import com.zhouwei.mzbanner.holder.MZViewHolder;

/** Stand-in for MZBannerView's page holder factory (the library is not served): makes the holder of one page. */
public interface BannerHolderCreator {
    MZViewHolder<?> createViewHolder();
}
