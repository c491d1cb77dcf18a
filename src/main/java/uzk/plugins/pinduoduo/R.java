package uzk.plugins.pinduoduo;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int actualImageScaleType = 2130903081;
        public static int actualImageUri = 2130903082;
        public static int backgroundImage = 2130903106;
        public static int fadeDuration = 2130903236;
        public static int failureImage = 2130903237;
        public static int failureImageScaleType = 2130903238;
        public static int overlayImage = 2130903432;
        public static int placeholderImage = 2130903448;
        public static int placeholderImageScaleType = 2130903449;
        public static int pressedStateOverlayImage = 2130903456;
        public static int progressBarAutoRotateInterval = 2130903457;
        public static int progressBarImage = 2130903458;
        public static int progressBarImageScaleType = 2130903459;
        public static int retryImage = 2130903474;
        public static int retryImageScaleType = 2130903475;
        public static int roundAsCircle = 2130903478;
        public static int roundBottomLeft = 2130903480;
        public static int roundBottomRight = 2130903481;
        public static int roundTopLeft = 2130903485;
        public static int roundTopRight = 2130903486;
        public static int roundWithOverlayColor = 2130903488;
        public static int roundedCornerRadius = 2130903489;
        public static int roundingBorderColor = 2130903490;
        public static int roundingBorderPadding = 2130903491;
        public static int roundingBorderWidth = 2130903492;
        public static int viewAspectRatio = 2130903612;

        private attr() {
        }
    }

    public static final class id {
        public static int center = 2131230856;
        public static int centerCrop = 2131230857;
        public static int centerInside = 2131230858;
        public static int fitCenter = 2131231012;
        public static int fitEnd = 2131231013;
        public static int fitStart = 2131231014;
        public static int fitXY = 2131231015;
        public static int focusCrop = 2131231019;
        public static int none = 2131231102;

        private id() {
        }
    }

    public static final class styleable {
        public static int GenericDraweeHierarchy_actualImageScaleType = 0;
        public static int GenericDraweeHierarchy_backgroundImage = 1;
        public static int GenericDraweeHierarchy_fadeDuration = 2;
        public static int GenericDraweeHierarchy_failureImage = 3;
        public static int GenericDraweeHierarchy_failureImageScaleType = 4;
        public static int GenericDraweeHierarchy_overlayImage = 5;
        public static int GenericDraweeHierarchy_placeholderImage = 6;
        public static int GenericDraweeHierarchy_placeholderImageScaleType = 7;
        public static int GenericDraweeHierarchy_pressedStateOverlayImage = 8;
        public static int GenericDraweeHierarchy_progressBarAutoRotateInterval = 9;
        public static int GenericDraweeHierarchy_progressBarImage = 10;
        public static int GenericDraweeHierarchy_progressBarImageScaleType = 11;
        public static int GenericDraweeHierarchy_retryImage = 12;
        public static int GenericDraweeHierarchy_retryImageScaleType = 13;
        public static int GenericDraweeHierarchy_roundAsCircle = 14;
        public static int GenericDraweeHierarchy_roundBottomEnd = 15;
        public static int GenericDraweeHierarchy_roundBottomLeft = 16;
        public static int GenericDraweeHierarchy_roundBottomRight = 17;
        public static int GenericDraweeHierarchy_roundBottomStart = 18;
        public static int GenericDraweeHierarchy_roundTopEnd = 19;
        public static int GenericDraweeHierarchy_roundTopLeft = 20;
        public static int GenericDraweeHierarchy_roundTopRight = 21;
        public static int GenericDraweeHierarchy_roundTopStart = 22;
        public static int GenericDraweeHierarchy_roundWithOverlayColor = 23;
        public static int GenericDraweeHierarchy_roundedCornerRadius = 24;
        public static int GenericDraweeHierarchy_roundingBorderColor = 25;
        public static int GenericDraweeHierarchy_roundingBorderPadding = 26;
        public static int GenericDraweeHierarchy_roundingBorderWidth = 27;
        public static int GenericDraweeHierarchy_viewAspectRatio = 28;
        public static int SimpleDraweeView_actualImageResource = 0;
        public static int SimpleDraweeView_actualImageScaleType = 1;
        public static int SimpleDraweeView_actualImageUri = 2;
        public static int SimpleDraweeView_backgroundImage = 3;
        public static int SimpleDraweeView_fadeDuration = 4;
        public static int SimpleDraweeView_failureImage = 5;
        public static int SimpleDraweeView_failureImageScaleType = 6;
        public static int SimpleDraweeView_overlayImage = 7;
        public static int SimpleDraweeView_placeholderImage = 8;
        public static int SimpleDraweeView_placeholderImageScaleType = 9;
        public static int SimpleDraweeView_pressedStateOverlayImage = 10;
        public static int SimpleDraweeView_progressBarAutoRotateInterval = 11;
        public static int SimpleDraweeView_progressBarImage = 12;
        public static int SimpleDraweeView_progressBarImageScaleType = 13;
        public static int SimpleDraweeView_retryImage = 14;
        public static int SimpleDraweeView_retryImageScaleType = 15;
        public static int SimpleDraweeView_roundAsCircle = 16;
        public static int SimpleDraweeView_roundBottomEnd = 17;
        public static int SimpleDraweeView_roundBottomLeft = 18;
        public static int SimpleDraweeView_roundBottomRight = 19;
        public static int SimpleDraweeView_roundBottomStart = 20;
        public static int SimpleDraweeView_roundTopEnd = 21;
        public static int SimpleDraweeView_roundTopLeft = 22;
        public static int SimpleDraweeView_roundTopRight = 23;
        public static int SimpleDraweeView_roundTopStart = 24;
        public static int SimpleDraweeView_roundWithOverlayColor = 25;
        public static int SimpleDraweeView_roundedCornerRadius = 26;
        public static int SimpleDraweeView_roundingBorderColor = 27;
        public static int SimpleDraweeView_roundingBorderPadding = 28;
        public static int SimpleDraweeView_roundingBorderWidth = 29;
        public static int SimpleDraweeView_viewAspectRatio = 30;
        public static int[] GenericDraweeHierarchy = {2130903081, 2130903106, 2130903236, 2130903237, 2130903238, 2130903432, 2130903448, 2130903449, 2130903456, 2130903457, 2130903458, 2130903459, 2130903474, 2130903475, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903612};
        public static int[] SimpleDraweeView = {2130903080, 2130903081, 2130903082, 2130903106, 2130903236, 2130903237, 2130903238, 2130903432, 2130903448, 2130903449, 2130903456, 2130903457, 2130903458, 2130903459, 2130903474, 2130903475, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903612};

        private styleable() {
        }
    }
}
