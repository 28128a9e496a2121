/*
 * Stand-in for the device's video engine (libvideoeditor.so), which cannot be had here.
 *
 * It implements only the native methods of NativeInterface that the Java code can reach. It
 * decodes, renders and encodes nothing: it keeps a little state in one place, answers from its
 * arguments and from earlier calls, and treats a handle of 0 as harmless. Player events go back
 * through NativeInterface.postEventFromNative with NativeInterface's codes.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>
#include <unistd.h>

#include "com_samsung_app_video_editor_external_NativeInterface.h"

#define FN(name) Java_com_samsung_app_video_editor_external_NativeInterface_##name
#define PKG "com/samsung/app/video/editor/external/"

/* NativeInterface's event codes */
#define EVENT_PLAYING 1
#define EVENT_PLAYBACK_COMPLETE 2

/* The whole state of the engine, as NativeInterface keeps one engine too. */
static struct {
    jlong next_handle;
    jobject listener;          /* the NativeInterface object given to native_setup */
    jclass listener_class;
    jmethodID post_event;
    jint position;
    jint frame_time;           /* time of the last frame drawn, -1 when none */
    float scale, x, y, rotation;
    jboolean flip_x, flip_y, flip_z;
    jint viewport_width, viewport_height;
    jobject layer_transform;
    jobject summary_source;
    jint summary_duration;
} engine = { .next_handle = 1, .frame_time = -1, .scale = 1.0f };

static jlong new_handle(void)
{
    return engine.next_handle++;
}

static void post_event(JNIEnv *env, jint event)
{
    if (engine.listener != NULL) {
        (*env)->CallStaticVoidMethod(env, engine.listener_class, engine.post_event,
                engine.listener, event, 0, 0, NULL);
    }
}

static void replace_ref(JNIEnv *env, jobject *ref, jobject value)
{
    if (*ref != NULL) {
        (*env)->DeleteGlobalRef(env, *ref);
    }
    *ref = value != NULL ? (*env)->NewGlobalRef(env, value) : NULL;
}

static jint int_field(JNIEnv *env, jobject object, const char *name)
{
    jclass cls = (*env)->GetObjectClass(env, object);
    return (*env)->GetIntField(env, object, (*env)->GetFieldID(env, cls, name, "I"));
}

static void set_int_field(JNIEnv *env, jobject object, const char *name, jint value)
{
    jclass cls = (*env)->GetObjectClass(env, object);
    (*env)->SetIntField(env, object, (*env)->GetFieldID(env, cls, name, "I"), value);
}

static jobject object_field(JNIEnv *env, jobject object, const char *name, const char *sig)
{
    jclass cls = (*env)->GetObjectClass(env, object);
    return (*env)->GetObjectField(env, object, (*env)->GetFieldID(env, cls, name, sig));
}

/* The clips of a project's first track (TranscodeElement.elementList). */
static jint clip_count(JNIEnv *env, jobject project)
{
    jobject list = object_field(env, project, "elementList", "Ljava/util/List;");
    jclass cls = (*env)->GetObjectClass(env, list);
    return (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, cls, "size", "()I"));
}

static jobject clip_at(JNIEnv *env, jobject project, jint index)
{
    jobject list = object_field(env, project, "elementList", "Ljava/util/List;");
    jclass cls = (*env)->GetObjectClass(env, list);
    return (*env)->CallObjectMethod(env, list,
            (*env)->GetMethodID(env, cls, "get", "(I)Ljava/lang/Object;"), index);
}

static jint clip_length(JNIEnv *env, jobject clip)
{
    return int_field(env, clip, "endTime") - int_field(env, clip, "startTime");
}

static jobject new_object(JNIEnv *env, const char *class_name)
{
    jclass cls = (*env)->FindClass(env, class_name);
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

static uint64_t big_endian(const unsigned char *bytes, int count)
{
    uint64_t value = 0;
    for (int i = 0; i < count; i++) {
        value = (value << 8) | bytes[i];
    }
    return value;
}

/*
 * Finds the box of the given type among the boxes from the file's current offset to end, and
 * leaves the file at its contents. Returns the end of the box, or -1 when there is none.
 */
static long find_box(FILE *file, long end, const char *type)
{
    unsigned char header[16];
    long offset = ftell(file);
    while (offset + 8 <= end && fseek(file, offset, SEEK_SET) == 0
            && fread(header, 1, 8, file) == 8) {
        uint64_t size = big_endian(header, 4);
        long contents = offset + 8;
        if (size == 1) {
            if (fread(header + 8, 1, 8, file) != 8) {
                return -1;
            }
            size = big_endian(header + 8, 8);
            contents += 8;
        } else if (size == 0) {
            size = end - offset;
        }
        if (size < (uint64_t) (contents - offset) || offset + size > (uint64_t) end) {
            return -1;
        }
        if (memcmp(header + 4, type, 4) == 0) {
            return offset + (long) size;
        }
        offset += (long) size;
    }
    return -1;
}

static FILE *open_file(JNIEnv *env, jstring path)
{
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(name, "rb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    return file;
}

/* The movie duration in ms from the MP4 movie header (moov/mvhd), or -1 when there is none. */
static jint movie_duration(JNIEnv *env, jstring path)
{
    FILE *file = open_file(env, path);
    if (file == NULL) {
        return -1;
    }
    jint duration = -1;
    unsigned char mvhd[32];
    fseek(file, 0, SEEK_END);
    long end = ftell(file);
    fseek(file, 0, SEEK_SET);
    long moov_end = find_box(file, end, "moov");
    if (moov_end > 0 && find_box(file, moov_end, "mvhd") > 0 && fread(mvhd, 1, 4, file) == 4) {
        int version = mvhd[0];
        size_t rest = version == 1 ? 28 : 16;
        if (fread(mvhd + 4, 1, rest, file) == rest) {
            uint64_t timescale = big_endian(mvhd + (version == 1 ? 20 : 12), 4);
            uint64_t length = version == 1 ? big_endian(mvhd + 24, 8) : big_endian(mvhd + 16, 4);
            if (timescale != 0) {
                duration = (jint) (length * 1000 / timescale);
            }
        }
    }
    fclose(file);
    return duration;
}

/* width x height opaque pixels (RGBA bytes), each the grey of levels[i], or one grey for all. */
static jbyteArray grey_pixels(JNIEnv *env, jint width, jint height, const jbyte *levels,
        jbyte level)
{
    jint count = width * height;
    jbyteArray result = (*env)->NewByteArray(env, count * 4);
    jbyte *pixels = (*env)->GetByteArrayElements(env, result, NULL);
    for (jint i = 0; i < count; i++) {
        jbyte grey = levels != NULL ? levels[i] : level;
        pixels[4 * i] = pixels[4 * i + 1] = pixels[4 * i + 2] = grey;
        pixels[4 * i + 3] = (jbyte) 0xFF;
    }
    (*env)->ReleaseByteArrayElements(env, result, pixels, 0);
    return result;
}

/* ---- life cycle ---- */

JNIEXPORT jlong JNICALL FN(NewVideoEditorLaunch)(JNIEnv *env, jobject thiz)
{
    engine.position = 0;
    engine.frame_time = -1;
    engine.scale = 1.0f;
    engine.x = engine.y = engine.rotation = 0.0f;
    engine.flip_x = engine.flip_y = engine.flip_z = JNI_FALSE;
    replace_ref(env, &engine.layer_transform, NULL);
    return new_handle();
}

JNIEXPORT void JNICALL FN(VideoEditorTerminate__J)(JNIEnv *env, jobject thiz, jlong handle)
{
    replace_ref(env, &engine.listener, NULL);
}

JNIEXPORT void JNICALL FN(native_1setup__J)(JNIEnv *env, jobject thiz, jlong handle)
{
    replace_ref(env, &engine.listener, thiz);
    if (engine.listener_class == NULL) {
        engine.listener_class = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, thiz));
        engine.post_event = (*env)->GetStaticMethodID(env, engine.listener_class,
                "postEventFromNative", "(Ljava/lang/Object;IIILjava/lang/Object;)V");
    }
}

JNIEXPORT void JNICALL FN(currentBinaryType__JI)(JNIEnv *env, jobject thiz, jlong handle,
        jint binaryType) {}

JNIEXPORT void JNICALL FN(native_1initfimc__J)(JNIEnv *env, jobject thiz, jlong handle) {}

JNIEXPORT void JNICALL FN(native_1terminate__J)(JNIEnv *env, jobject thiz, jlong handle) {}

JNIEXPORT void JNICALL FN(updatePackagePath)(JNIEnv *env, jobject thiz, jstring path) {}

JNIEXPORT void JNICALL FN(appName)(JNIEnv *env, jobject thiz, jlong handle, jint name) {}

JNIEXPORT jstring JNICALL FN(getEngineVersion)(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "videoeditor engine stand-in 1.0");
}

/* ---- surface ---- */

JNIEXPORT void JNICALL FN(setTransform)(JNIEnv *env, jobject thiz, jlong handle, jint previewWidth,
        jint previewHeight, jint realWidth, jint realHeight, jobject roiInfo, jobject roiDeltaInfo,
        jint unused, jint modelType) {}

JNIEXPORT void JNICALL FN(setPreviewDisplay__JLandroid_view_Surface_2Z)(JNIEnv *env, jobject thiz,
        jlong handle, jobject surface, jboolean isReconfigureMode) {}

JNIEXPORT jint JNICALL FN(CreateGPUEngine__J)(JNIEnv *env, jobject thiz, jlong handle)
{
    return 0;
}

JNIEXPORT void JNICALL FN(surfaceDestroyed__J)(JNIEnv *env, jobject thiz, jlong handle) {}

/* ---- play and export ---- */

JNIEXPORT jint JNICALL FN(startVeEngine)(JNIEnv *env, jobject thiz, jlong handle, jobject project,
        jint pos, jobject exportParams, jobject fileDescriptor)
{
    engine.position = pos;
    engine.frame_time = -1;
    if (fileDescriptor == NULL) {
        post_event(env, EVENT_PLAYING);
        post_event(env, EVENT_PLAYBACK_COMPLETE);
        return 0;
    }
    int fd = int_field(env, fileDescriptor, "fd");
    dprintf(fd, "%dx%d %dfps\n", int_field(env, exportParams, "exportWidth"),
            int_field(env, exportParams, "exportHeight"),
            int_field(env, exportParams, "exportFrameRate"));
    jint count = project != NULL ? clip_count(env, project) : 0;
    for (jint i = 0; i < count; i++) {
        jobject clip = clip_at(env, project, i);
        jstring path = object_field(env, clip, "filePath", "Ljava/lang/String;");
        const char *name = path != NULL ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
        dprintf(fd, "%s %d %d\n", name != NULL ? name : "", int_field(env, clip, "startTime"),
                int_field(env, clip, "endTime"));
        if (name != NULL) {
            (*env)->ReleaseStringUTFChars(env, path, name);
        }
    }
    post_event(env, EVENT_PLAYBACK_COMPLETE);
    return 0;
}

JNIEXPORT jint JNICALL FN(PauseVeEngine)(JNIEnv *env, jobject thiz, jlong handle)
{
    return engine.position;
}

JNIEXPORT void JNICALL FN(ResumeVeEngine)(JNIEnv *env, jobject thiz, jlong handle, jint from)
{
    engine.position = from;
    post_event(env, EVENT_PLAYBACK_COMPLETE);
}

JNIEXPORT void JNICALL FN(stopVeEngine)(JNIEnv *env, jobject thiz, jlong handle) {}

JNIEXPORT void JNICALL FN(updateVeEngine)(JNIEnv *env, jobject thiz, jlong handle, jobject project,
        jint orientationType, jint slideShow) {}

JNIEXPORT void JNICALL FN(updatePlayerParam)(JNIEnv *env, jobject thiz, jlong handle,
        jobject params) {}

JNIEXPORT jint JNICALL FN(getCurrentPositionOfVeEngine)(JNIEnv *env, jobject thiz, jlong handle)
{
    return engine.position;
}

JNIEXPORT jint JNICALL FN(getVideoTimestampOfVeEngine)(JNIEnv *env, jobject thiz,
        jlong thumbnailHandle, jlong playHandle)
{
    return engine.frame_time >= 0 ? engine.frame_time : engine.position;
}

/* ---- media checks ---- */

JNIEXPORT jint JNICALL FN(GetVideoDuration__JLjava_lang_String_2)(JNIEnv *env, jobject thiz,
        jlong handle, jstring path)
{
    return movie_duration(env, path);
}

JNIEXPORT jint JNICALL FN(GetCodecFileProperties)(JNIEnv *env, jobject thiz, jlong handle,
        jstring path)
{
    return movie_duration(env, path) >= 0 ? 0 : 1;
}

JNIEXPORT jint JNICALL FN(FindIfJPEG)(JNIEnv *env, jobject thiz, jstring path)
{
    FILE *file = open_file(env, path);
    unsigned char magic[3] = { 0 };
    if (file != NULL) {
        if (fread(magic, 1, 3, file) != 3) {
            magic[0] = 0;
        }
        fclose(file);
    }
    return magic[0] == 0xFF && magic[1] == 0xD8 && magic[2] == 0xFF ? 0 : 1;
}

JNIEXPORT jint JNICALL FN(IsUHDFileSupported)(JNIEnv *env, jobject thiz, jlong handle)
{
    return 0;
}

/* ---- thumbnails and frames ---- */

JNIEXPORT jlong JNICALL FN(thumbnailInit__Landroid_content_res_AssetManager_2Lcom_samsung_app_video_editor_external_Element_2ZII)(
        JNIEnv *env, jobject thiz, jobject assetManager, jobject element, jboolean flag,
        jint width, jint height)
{
    return new_handle();
}

JNIEXPORT jint JNICALL FN(thumbnailDeinit)(JNIEnv *env, jobject thiz, jlong thumbnailHandle)
{
    return 0;
}

JNIEXPORT jbyteArray JNICALL FN(getThumbnailForScrollBar)(JNIEnv *env, jobject thiz,
        jobject headerElement, jobject listElement, jlong handle, jint time, jint width,
        jint height, jint previewType, jobject cliparts, jobject textCliparts,
        jfloat storyBoardTime, jobject doodles)
{
    return grey_pixels(env, width, height, NULL, (jbyte) (time % 256));
}

JNIEXPORT void JNICALL FN(getThumbnail__Lcom_samsung_app_video_editor_external_Element_2Lcom_samsung_app_video_editor_external_Element_2JIIIILjava_util_List_2Ljava_util_List_2F)(
        JNIEnv *env, jobject thiz, jobject headerElement, jobject listElement, jlong handle,
        jint time, jint width, jint height, jint previewType, jobject cliparts,
        jobject textCliparts, jfloat storyBoardTime)
{
    engine.frame_time = time;
}

JNIEXPORT void JNICALL FN(getThumbnailWithStickers)(JNIEnv *env, jobject thiz,
        jobject headerElement, jobject listElement, jlong handle, jint time, jint width,
        jint height, jint previewType, jobject cliparts, jobject textCliparts, jobject stickers,
        jfloat storyBoardTime, jobject doodles)
{
    engine.frame_time = time;
}

JNIEXPORT void JNICALL FN(updateFrame__Lcom_samsung_app_video_editor_external_Element_2JIFIILjava_util_List_2Ljava_util_List_2Ljava_util_List_2Ljava_util_List_2)(
        JNIEnv *env, jobject thiz, jobject element, jlong thumbnailHandle, jint time,
        jfloat storyBoardTime, jint width, jint height, jobject cliparts, jobject textCliparts,
        jobject stickers, jobject doodles)
{
    engine.frame_time = time;
}

JNIEXPORT void JNICALL FN(updateFrame__J)(JNIEnv *env, jobject thiz, jlong thumbnailHandle) {}

JNIEXPORT jbyteArray JNICALL FN(applyEffectToVideoThumbnailWithTransform)(JNIEnv *env,
        jobject thiz, jbyteArray buffer, jint width, jint height, jint format, jobject lut,
        jint rotation, jobject transform)
{
    if ((*env)->GetArrayLength(env, buffer) < width * height) {
        return NULL;
    }
    jbyte *luma = (*env)->GetByteArrayElements(env, buffer, NULL);
    jbyteArray result = grey_pixels(env, width, height, luma, 0);
    (*env)->ReleaseByteArrayElements(env, buffer, luma, JNI_ABORT);
    return result;
}

/* ---- summary ---- */

JNIEXPORT jint JNICALL FN(createInstanceSummary)(JNIEnv *env, jobject thiz, jobject inputElement,
        jint duration, jint slideShow)
{
    return 1;
}

JNIEXPORT jlong JNICALL FN(createSummary__Lcom_samsung_app_video_editor_external_TranscodeElement_2Lcom_samsung_app_video_editor_external_TranscodeElement_2DI)(
        JNIEnv *env, jobject thiz, jobject source, jobject dest, jdouble durationMs, jint mode)
{
    replace_ref(env, &engine.summary_source, source);
    engine.summary_duration = (jint) durationMs;
    return new_handle();
}

JNIEXPORT jlong JNICALL FN(getSummaryElementInElementListAt)(JNIEnv *env, jobject thiz,
        jobject element, jlong summaryHandle, jint index)
{
    if (engine.summary_source == NULL || element == NULL) {
        return 0;
    }
    jint count = clip_count(env, engine.summary_source);
    jint used = 0;
    for (jint i = 0; i < index && i < count; i++) {
        used += clip_length(env, clip_at(env, engine.summary_source, i));
    }
    if (index >= count || used >= engine.summary_duration) {
        return 0;
    }
    jobject clip = clip_at(env, engine.summary_source, index);
    jint start = int_field(env, clip, "startTime");
    jint end = int_field(env, clip, "endTime");
    if (end - start > engine.summary_duration - used) {
        end = start + engine.summary_duration - used;
    }
    jclass cls = (*env)->GetObjectClass(env, element);
    (*env)->SetObjectField(env, element,
            (*env)->GetFieldID(env, cls, "filePath", "Ljava/lang/String;"),
            object_field(env, clip, "filePath", "Ljava/lang/String;"));
    set_int_field(env, element, "type", int_field(env, clip, "type"));
    set_int_field(env, element, "startTime", start);
    set_int_field(env, element, "endTime", end);
    return 1;
}

JNIEXPORT jintArray JNICALL FN(getMinBestMaxSummaryDurations)(JNIEnv *env, jobject thiz)
{
    jint total = 0;
    jint count = engine.summary_source != NULL ? clip_count(env, engine.summary_source) : 0;
    for (jint i = 0; i < count; i++) {
        total += clip_length(env, clip_at(env, engine.summary_source, i));
    }
    jint durations[3] = { total / 4, total / 2, total };
    jintArray result = (*env)->NewIntArray(env, 3);
    (*env)->SetIntArrayRegion(env, result, 0, 3, durations);
    return result;
}

JNIEXPORT jlong JNICALL FN(updateSummaryDuration)(JNIEnv *env, jobject thiz, jint durationMs)
{
    if (durationMs <= 0) {
        return 0;
    }
    engine.summary_duration = durationMs;
    return new_handle();
}

JNIEXPORT jlong JNICALL FN(freeSummaryOutput)(JNIEnv *env, jobject thiz, jlong summaryHandle)
{
    return 0;
}

JNIEXPORT jint JNICALL FN(deleteSummaryInstance__)(JNIEnv *env, jobject thiz)
{
    replace_ref(env, &engine.summary_source, NULL);
    return 1;
}

JNIEXPORT void JNICALL FN(stopSummary__)(JNIEnv *env, jobject thiz) {}

/* ---- surface transforms ---- */

JNIEXPORT void JNICALL FN(performZoom)(JNIEnv *env, jobject thiz, jlong thumbnailHandle,
        jint displayType, jlong playHandle, jfloat scaleX, jfloat scaleY, jfloat scaleZ,
        jfloat pivotX, jfloat pivotY, jfloat pivotZ)
{
    engine.scale *= scaleX;
}

JNIEXPORT void JNICALL FN(performPanning)(JNIEnv *env, jobject thiz, jlong thumbnailHandle,
        jint displayType, jlong playHandle, jfloat dx, jfloat dy)
{
    engine.x += dx;
    engine.y += dy;
}

JNIEXPORT void JNICALL FN(performFlip)(JNIEnv *env, jobject thiz, jlong thumbnailHandle,
        jint displayType, jlong playHandle, jboolean xFlip, jboolean yFlip, jboolean zFlip)
{
    engine.flip_x ^= xFlip;
    engine.flip_y ^= yFlip;
    engine.flip_z ^= zFlip;
}

static jfloat rotate(JNIEnv *env, jfloatArray angles)
{
    if (angles != NULL && (*env)->GetArrayLength(env, angles) > 0) {
        jfloat angle;
        (*env)->GetFloatArrayRegion(env, angles, 0, 1, &angle);
        engine.rotation += angle;
        while (engine.rotation >= 360.0f) {
            engine.rotation -= 360.0f;
        }
        while (engine.rotation < 0.0f) {
            engine.rotation += 360.0f;
        }
    }
    return engine.rotation;
}

JNIEXPORT jfloat JNICALL FN(performRotation__JIJI_3FLcom_samsung_app_video_editor_external_ROIInfo_2II_3F_3FI)(
        JNIEnv *env, jobject thiz, jlong thumbnailHandle, jint displayType, jlong playHandle,
        jint rotationType, jfloatArray angles, jobject roiInfo, jint width, jint height,
        jfloatArray stickers, jfloatArray outImagePtr, jint order)
{
    return rotate(env, angles);
}

JNIEXPORT jfloat JNICALL FN(performRotation__JIJI_3FLcom_samsung_app_video_editor_external_ROIInfo_2II_3F_3FIZ)(
        JNIEnv *env, jobject thiz, jlong thumbnailHandle, jint displayType, jlong playHandle,
        jint rotationType, jfloatArray angles, jobject roiInfo, jint width, jint height,
        jfloatArray stickers, jfloatArray outImagePtr, jint order, jboolean flag)
{
    return rotate(env, angles);
}

JNIEXPORT void JNICALL FN(performCrop__JJLcom_samsung_app_video_editor_external_ROIInfo_2II_3F_3F_3F)(
        JNIEnv *env, jobject thiz, jlong thumbnailHandle, jlong playHandle, jobject roiInfo,
        jint width, jint height, jfloatArray cliparts, jfloatArray stickers,
        jfloatArray outImagePtr) {}

JNIEXPORT void JNICALL FN(performCrop__JJLcom_samsung_app_video_editor_external_ROIInfo_2II_3F_3F_3FZ)(
        JNIEnv *env, jobject thiz, jlong thumbnailHandle, jlong playHandle, jobject roiInfo,
        jint width, jint height, jfloatArray cliparts, jfloatArray stickers,
        jfloatArray outImagePtr, jboolean flag) {}

JNIEXPORT void JNICALL FN(performSkew)(JNIEnv *env, jobject thiz, jlong thumbnailHandle,
        jint displayType, jlong playHandle, jfloatArray skewValues, jint order, jboolean flag,
        jfloatArray outValues) {}

JNIEXPORT void JNICALL FN(setZoomLimitation)(JNIEnv *env, jobject thiz, jfloat minZoom,
        jfloat maxZoom, jboolean isInAppMode) {}

JNIEXPORT void JNICALL FN(getCurScalePosInfo)(JNIEnv *env, jobject thiz, jfloatArray first,
        jfloatArray second, jlong thumbnailHandle)
{
    jfloat position[2] = { engine.x, engine.y };
    (*env)->SetFloatArrayRegion(env, first, 0, 1, &engine.scale);
    (*env)->SetFloatArrayRegion(env, second, 0, 2, position);
}

JNIEXPORT void JNICALL FN(changeSphericalSurface)(JNIEnv *env, jobject thiz, jboolean isSpherical,
        jint displayType, jlong playHandle, jlong displayHandle) {}

JNIEXPORT void JNICALL FN(resetSphericalSurface)(JNIEnv *env, jobject thiz, jboolean isSpherical,
        jint displayType, jlong playHandle, jlong displayHandle) {}

JNIEXPORT void JNICALL FN(updateSurfaceOnTouch)(JNIEnv *env, jobject thiz, jfloat x, jfloat y,
        jlong playHandle, jint displayType, jlong displayHandle) {}

JNIEXPORT void JNICALL FN(updateSurfaceOnZoom)(JNIEnv *env, jobject thiz, jfloat zoom,
        jlong playHandle, jint displayType, jlong displayHandle) {}

/* ---- ROI and viewport ---- */

JNIEXPORT void JNICALL FN(updateRoi__JJLcom_samsung_app_video_editor_external_ROIDeltaInfo_2)(
        JNIEnv *env, jobject thiz, jlong thumbnailHandle, jlong playHandle,
        jobject roiDeltaInfo) {}

JNIEXPORT void JNICALL FN(updateRoi__JJLcom_samsung_app_video_editor_external_ROIDeltaInfo_2Lcom_samsung_app_video_editor_external_ROIDeltaInfo_2I)(
        JNIEnv *env, jobject thiz, jlong thumbnailHandle, jlong playHandle, jobject roiDeltaInfo,
        jobject nextRoiDeltaInfo, jint index) {}

JNIEXPORT void JNICALL FN(updateViewport)(JNIEnv *env, jobject thiz, jlong thumbnailHandle,
        jlong playHandle, jint width, jint height, jobject roiDeltaInfo)
{
    engine.viewport_width = width;
    engine.viewport_height = height;
}

JNIEXPORT jfloatArray JNICALL FN(updateNextRoi)(JNIEnv *env, jobject thiz, jlong thumbnailHandle,
        jlong playHandle, jobject roiInfo, jobject project, jint index)
{
    jfloat roi[4] = { 0, 0, (jfloat) engine.viewport_width, (jfloat) engine.viewport_height };
    jfloatArray result = (*env)->NewFloatArray(env, 4);
    (*env)->SetFloatArrayRegion(env, result, 0, 4, roi);
    return result;
}

/* ---- layer transforms ---- */

JNIEXPORT void JNICALL FN(setLayerTransformInfo)(JNIEnv *env, jobject thiz, jlong thumbnailHandle,
        jint displayType, jlong playHandle, jobject params)
{
    replace_ref(env, &engine.layer_transform, params);
}

JNIEXPORT jobject JNICALL FN(getLayerTransformInfo)(JNIEnv *env, jobject thiz,
        jlong thumbnailHandle, jint displayType, jlong playHandle, jint layerType, jint index,
        jboolean flag)
{
    if (engine.layer_transform != NULL) {
        return (*env)->NewLocalRef(env, engine.layer_transform);
    }
    return new_object(env, PKG "LayerTransformParams");
}

JNIEXPORT jobject JNICALL FN(getPerspectiveViewInfo)(JNIEnv *env, jobject thiz)
{
    return new_object(env, PKG "PerspectiveViewParams");
}

/* ---- doodles, tone and LUT ---- */

JNIEXPORT void JNICALL FN(createFreeHandLayer)(JNIEnv *env, jobject thiz, jobject stroke,
        jlong thumbnailHandle) {}

JNIEXPORT void JNICALL FN(updateDoodleSurfaceOnTouchWithPoints)(JNIEnv *env, jobject thiz,
        jobject points, jlong thumbnailHandle) {}

JNIEXPORT void JNICALL FN(updateEngineDoodle)(JNIEnv *env, jobject thiz, jobject commandInfo,
        jlong thumbnailHandle) {}

JNIEXPORT jbyteArray JNICALL FN(getStaticDoodleBuffer)(JNIEnv *env, jobject thiz, jobject list,
        jint context, jint arraySize, jint canvasSize, jlong thumbnailHandle)
{
    return (*env)->NewByteArray(env, arraySize);
}

JNIEXPORT void JNICALL FN(controlTone)(JNIEnv *env, jobject thiz, jobject toneParams) {}

JNIEXPORT void JNICALL FN(fetchLutInfo)(JNIEnv *env, jobject thiz, jobject lutInfoList) {}
