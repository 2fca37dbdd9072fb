// Stands in for Polyv's IPolyvOnAdvertisementOutListener2 (the player's listener).
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.vo.PolyvADMatterVO;

public interface IPolyvOnAdvertisementOutListener2 {

    void onOut(PolyvADMatterVO adMatter);
}
