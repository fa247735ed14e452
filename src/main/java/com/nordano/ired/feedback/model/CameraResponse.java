package com.nordano.ired.feedback.model;

/**
 * Result of the camera module, handed back as the JSON String extra "cameraResponse" and parsed
 * with Gson. data holds one entry per captured picture, in capture order.
 */
public class CameraResponse {
    public boolean success;
    public Data[] data;

    /**
     * One captured picture. captureTime is epoch milliseconds, like the other capture times the
     * app stores; imageNumber is the picture's serial within the scene.
     */
    public static class Data {
        public long captureTime;
        public String filePath;
        public int imageNumber;
        public ImageAttributes imageAttributes;
    }

    /**
     * How the picture was taken. The values are sent on as they are, for example
     * cameraOrientation "Portrait" and screenRotationAuto "off".
     */
    public static class ImageAttributes {
        public String cameraOrientation;
        public String screenRotationAuto;
        public String imageVariance;
    }
}
