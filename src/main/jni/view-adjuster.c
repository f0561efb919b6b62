/*
 * view-adjuster: the arithmetic of com.garsalix.Utility.ViewAdjuster, which scales a view tree
 * laid out for one reference screen (e.g. 640x1136) to the real screen.
 *
 * Widths and x positions scale by screen width / layout width, heights and y positions by
 * screen height / layout height. The sample ratio (sizes and paddings of leaf views, text
 * sizes) is the height's when isFillScreen is true, else the width's: ViewAdjuster passes true
 * for the side that limits (a layout relatively taller than the screen), or for the other side
 * when the layout is to fill the whole screen. The state is shared by every
 * ViewAdjuster, as the Java side expects: until one is set up, every ratio is 1.
 */
#include <jni.h>
#include <math.h>

static float ratioX = 1.0f;
static float ratioY = 1.0f;
static float ratio = 1.0f;

static jint scale(float value, float by) {
    return (jint) lroundf(value * by);
}

JNIEXPORT void JNICALL Java_com_garsalix_Utility_ViewAdjuster_setScreenWidthAndHeight(JNIEnv *env, jobject self,
        jint originalWidth, jint originalHeight, jint screenWidth, jint screenHeight, jboolean isFillScreen) {
    if (originalWidth <= 0 || originalHeight <= 0 || screenWidth <= 0 || screenHeight <= 0) return;
    ratioX = (float) screenWidth / (float) originalWidth;
    ratioY = (float) screenHeight / (float) originalHeight;
    ratio = isFillScreen ? ratioY : ratioX;
}

JNIEXPORT jfloat JNICALL Java_com_garsalix_Utility_ViewAdjuster_getRatio(JNIEnv *env, jobject self) {
    return ratio;
}

JNIEXPORT jint JNICALL Java_com_garsalix_Utility_ViewAdjuster_convertSampleRatio(JNIEnv *env, jobject self, jint value) {
    return scale(value, ratio);
}

JNIEXPORT jint JNICALL Java_com_garsalix_Utility_ViewAdjuster_convertLayoutHeightToScreenHeight(JNIEnv *env, jobject self, jint height) {
    return scale(height, ratioY);
}

JNIEXPORT jint JNICALL Java_com_garsalix_Utility_ViewAdjuster_convertLayoutPointYToScreenPointY(JNIEnv *env, jobject self, jint y) {
    return scale(y, ratioY);
}

JNIEXPORT jint JNICALL Java_com_garsalix_Utility_ViewAdjuster_convertLayoutPointXToScreenPointX(JNIEnv *env, jobject self, jint x) {
    return scale(x, ratioX);
}

JNIEXPORT jint JNICALL Java_com_garsalix_Utility_ViewAdjuster_convertLayoutWidthToScreenWidth(JNIEnv *env, jobject self, jint width) {
    return scale(width, ratioX);
}

JNIEXPORT jfloat JNICALL Java_com_garsalix_Utility_ViewAdjuster_convertLayoutTextSizeToScreenTextSize(JNIEnv *env, jobject self, jfloat size) {
    return size * ratio;
}
