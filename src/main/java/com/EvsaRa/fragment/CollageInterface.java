/*
 * Commands a collage fragment accepts: switch framing mode, apply an effect resource, and report
 * touches.
 */
package com.EvsaRa.fragment;

import com.EvsaRa.listeners.MultiTouchListener;

public interface CollageInterface {

    void setPerspectiveToFrame();

    void setOriginalToFrame();

    void setFitToFrame();

    void applyEffect(int resourceId);

    void setTouchUpListener(MultiTouchListener.TouchCallbackListener touchUpListener);
}
