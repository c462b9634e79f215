/*
 * The native bodies of Security's components, bound by class name in JNI_OnLoad.
 * Activities reach their android.app.Activity super methods, services hand out a Binder,
 * and receivers log the broadcast's action under their simple class name.
 */
#include <jni.h>
#include <stddef.h>

#define COUNT(array) (sizeof(array) / sizeof((array)[0]))

static const char *activities[] = {
    "eta/home/ui/HomeActivity", "eta/login/ui/LoginActivity", "gamma/main/ui/MainActivity",
    "gamma/settings/ui/SettingsActivity", "iota/about/ui/AboutActivity", "iota/edit/ui/EditActivity",
    "theta/itemlist/ui/ItemListActivity", "theta/viewer/ui/ViewerActivity", "zeta/detail/ui/DetailActivity",
    "zeta/profile/ui/ProfileActivity", "app/sync/welcome/WelcomeActivity", "app/sync/worker/SyncWorkerActivity",
    "app/ui/about2/AboutActivity", "app/ui/dialog/DialogActivity", "app/ui/editor/EditorActivity",
    "app/ui/help2/HelpActivity", "app/ui/home2/HomeActivity", "app/ui/onboarding2/OnboardingActivity",
    "app/ui/preview/PreviewActivity", "app/ui/settings2/SettingsActivity", "app/ui/tutorial/TutorialActivity",
};

static const char *services[] = {
    "alpha/sync/service/SyncService", "eta/notify/service/NotifyService", "zeta/download/service/DownloadService",
    "zeta/upload/service/UploadService", "app/net/push/PushService", "app/net/sender/SenderService",
};

static const char *receivers[] = {
    "delta/boot/receiver/BootReceiver", "eta/network/receiver/NetworkReceiver", "kappa/screen/receiver/ScreenReceiver",
    "theta/packages/receiver/PackageReceiver", "zeta/alarm/receiver/AlarmReceiver",
    "app/net/listener/ListenerReceiver", "app/net/monitor/MonitorReceiver", "app/sync/receiver/SyncReceiver",
};

/* The method of the object's own class. */
static jmethodID method(JNIEnv *env, jobject object, const char *name, const char *signature) {
    jclass type = (*env)->GetObjectClass(env, object);
    jmethodID id = (*env)->GetMethodID(env, type, name, signature);
    (*env)->DeleteLocalRef(env, type);
    return id;
}

/* Calls the android.app.Activity method that the activity's native method overrides. */
static void callSuper(JNIEnv *env, jobject activity, const char *name, const char *signature, jobject bundle) {
    jclass base = (*env)->FindClass(env, "android/app/Activity");
    (*env)->CallNonvirtualVoidMethod(env, activity, base, (*env)->GetMethodID(env, base, name, signature), bundle);
}

static void activityOnCreate(JNIEnv *env, jobject activity, jobject savedInstanceState) {
    callSuper(env, activity, "onCreate", "(Landroid/os/Bundle;)V", savedInstanceState);
}

static void activityOnResume(JNIEnv *env, jobject activity) {
    callSuper(env, activity, "onResume", "()V", NULL);
}

static void activityOnPause(JNIEnv *env, jobject activity) {
    callSuper(env, activity, "onPause", "()V", NULL);
}

static void activityOnDestroy(JNIEnv *env, jobject activity) {
    callSuper(env, activity, "onDestroy", "()V", NULL);
}

static const JNINativeMethod activityMethods[] = {
    {"onCreate", "(Landroid/os/Bundle;)V", (void *) activityOnCreate},
    {"onResume", "()V", (void *) activityOnResume},
    {"onPause", "()V", (void *) activityOnPause},
    {"onDestroy", "()V", (void *) activityOnDestroy},
};

static jobject serviceOnBind(JNIEnv *env, jobject service, jobject intent) {
    jclass binder = (*env)->FindClass(env, "android/os/Binder");
    return (*env)->NewObject(env, binder, (*env)->GetMethodID(env, binder, "<init>", "()V"));
}

static const JNINativeMethod serviceMethods[] = {
    {"onBind", "(Landroid/content/Intent;)Landroid/os/IBinder;", (void *) serviceOnBind},
};

static void receiverOnReceive(JNIEnv *env, jobject receiver, jobject context, jobject intent) {
    jclass type = (*env)->GetObjectClass(env, receiver);
    jobject tag = (*env)->CallObjectMethod(env, type, method(env, type, "getSimpleName", "()Ljava/lang/String;"));
    jobject action = (*env)->CallObjectMethod(env, intent, method(env, intent, "getAction", "()Ljava/lang/String;"));
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, tag, action);
}

static const JNINativeMethod receiverMethods[] = {
    {"onReceive", "(Landroid/content/Context;Landroid/content/Intent;)V", (void *) receiverOnReceive},
};

/* Registers the methods for each named class; kept, when given, keeps the classes. */
static int bind(JNIEnv *env, const char **names, size_t count, const JNINativeMethod *methods, jint methodCount,
                jclass *kept) {
    for (size_t i = 0; i < count; i++) {
        jclass type = (*env)->FindClass(env, names[i]);
        if (type == NULL || (*env)->RegisterNatives(env, type, methods, methodCount) != JNI_OK) {
            return 0;
        }
        if (kept != NULL) {
            kept[i] = (*env)->NewGlobalRef(env, type);
        }
        (*env)->DeleteLocalRef(env, type);
    }
    return 1;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    int bound = bind(env, activities, COUNT(activities), activityMethods, COUNT(activityMethods), NULL)
        && bind(env, services, COUNT(services), serviceMethods, COUNT(serviceMethods), NULL)
        && bind(env, receivers, COUNT(receivers), receiverMethods, COUNT(receiverMethods), NULL);
    return bound ? JNI_VERSION_1_6 : JNI_ERR;
}
