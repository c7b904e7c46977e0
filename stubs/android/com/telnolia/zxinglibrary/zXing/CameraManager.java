// Stand-in for the maker's QR scanner library (not served): the camera's torch is only a flag.
package com.telnolia.zxinglibrary.zXing;

/**
 * Controls the scanner camera's torch.
 */
public class CameraManager {

    private boolean torch;

    public void setTorch(boolean on) {
        torch = on;
    }
}
