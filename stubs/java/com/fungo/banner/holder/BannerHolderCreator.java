// Replaces fungo banner's BannerHolderCreator: makes the holder of each page.
package com.fungo.banner.holder;

public interface BannerHolderCreator {

    BaseBannerHolder onCreateBannerHolder();
}
