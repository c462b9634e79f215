/*
 * The native bodies of Security's components, bound by class name in JNI_OnLoad.
 * Activities reach their android.app.Activity super methods, services hand out a Binder,
 * receivers log the broadcast's action under their simple class name, and each provider keeps
 * its rows in a SQLite database of its own, named after its package, which is also its authority.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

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

static const char *providers[] = {
    "alpha/item/provider/ItemProvider", "alpha/order/provider/OrderProvider", "beta/user/provider/UserProvider",
    "epsilon/cache/provider/CacheProvider", "epsilon/media/provider/MediaProvider",
    "zeta/search/provider/SearchProvider", "zeta/storage/provider/StorageProvider",
    "app/data/archive/ArchiveProvider", "app/data/backup/BackupProvider", "app/data/cache2/CacheProvider",
    "app/data/index/IndexProvider", "app/data/search/SearchProvider", "app/data/store2/StoreProvider",
    "app/data/viewer/ViewerProvider", "app/media/gallery/GalleryProvider",
};

/* Each provider's class and the database that its onCreate opened, shared by the threads that query it. */
static jclass providerClasses[COUNT(providers)];
static jobject databases[COUNT(providers)];
static pthread_mutex_t databasesLock = PTHREAD_MUTEX_INITIALIZER;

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

static size_t providerIndex(JNIEnv *env, jobject provider) {
    size_t i = 0;
    while (!(*env)->IsInstanceOf(env, provider, providerClasses[i])) {
        i++;
    }
    return i;
}

/* The pattern with each %s replaced by the next string, quoted as an SQL identifier when quote is set. */
static jstring format(JNIEnv *env, const char *pattern, int quote, jstring first, jstring second) {
    jstring strings[2] = {first, second};
    char *parts[2] = {NULL, NULL};
    size_t size = strlen(pattern) + 1;
    for (int i = 0; i < 2 && strings[i] != NULL; i++) {
        const char *text = (*env)->GetStringUTFChars(env, strings[i], NULL);
        char *out = parts[i] = malloc(2 * strlen(text) + 3);
        if (quote) {
            *out++ = '"';
        }
        for (const char *c = text; *c != '\0'; c++) {
            if (quote && *c == '"') {
                *out++ = '"';
            }
            *out++ = *c;
        }
        if (quote) {
            *out++ = '"';
        }
        *out = '\0';
        size += out - parts[i];
        (*env)->ReleaseStringUTFChars(env, strings[i], text);
    }
    char *text = malloc(size);
    snprintf(text, size, pattern, parts[0], parts[1]);
    jstring result = (*env)->NewStringUTF(env, text);
    free(text);
    free(parts[0]);
    free(parts[1]);
    return result;
}

static void execSQL(JNIEnv *env, jobject database, const char *pattern, jstring table, jstring column) {
    jmethodID exec = method(env, database, "execSQL", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, database, exec, format(env, pattern, 1, table, column));
}

/* content://<authority>/<table>[/<id>]: false, with IllegalArgumentException thrown, when it names no table. */
static int parseUri(JNIEnv *env, jobject uri, jstring *table, jstring *id) {
    jobject segments = (*env)->CallObjectMethod(env, uri, method(env, uri, "getPathSegments", "()Ljava/util/List;"));
    jmethodID get = method(env, segments, "get", "(I)Ljava/lang/Object;");
    jint size = (*env)->CallIntMethod(env, segments, method(env, segments, "size", "()I"));
    if (size == 0) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), "The URI names no table");
        return 0;
    }
    *table = (*env)->CallObjectMethod(env, segments, get, 0);
    *id = size > 1 ? (*env)->CallObjectMethod(env, segments, get, 1) : NULL;
    return 1;
}

/* The provider's database, with the URI's table made when it is missing; NULL with an exception pending. */
static jobject openTable(JNIEnv *env, jobject provider, jobject uri, jstring *table, jstring *id) {
    if (!parseUri(env, uri, table, id)) {
        return NULL;
    }
    size_t i = providerIndex(env, provider);
    pthread_mutex_lock(&databasesLock);
    jobject database = (*env)->NewLocalRef(env, databases[i]);
    pthread_mutex_unlock(&databasesLock);
    execSQL(env, database, "CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT)", *table, NULL);
    return (*env)->ExceptionCheck(env) ? NULL : database;
}

/* The selection narrowed to the URI's row when it names one: _id = ?, with the id before the other arguments. */
static jstring narrow(JNIEnv *env, jstring selection, jobjectArray *arguments, jstring id) {
    if (id == NULL) {
        return selection;
    }
    jsize count = *arguments != NULL ? (*env)->GetArrayLength(env, *arguments) : 0;
    jobjectArray all = (*env)->NewObjectArray(env, count + 1, (*env)->FindClass(env, "java/lang/String"), id);
    for (jsize i = 0; i < count; i++) {
        jobject argument = (*env)->GetObjectArrayElement(env, *arguments, i);
        (*env)->SetObjectArrayElement(env, all, i + 1, argument);
        (*env)->DeleteLocalRef(env, argument);
    }
    *arguments = all;
    if (selection == NULL || (*env)->GetStringLength(env, selection) == 0) {
        return (*env)->NewStringUTF(env, "_id = ?");
    }
    return format(env, "_id = ? AND (%s)", 0, selection, NULL);
}

static jboolean providerOnCreate(JNIEnv *env, jobject provider) {
    size_t i = providerIndex(env, provider);
    char name[256];
    snprintf(name, sizeof name, "%.*s.db", (int) (strrchr(providers[i], '/') - providers[i]), providers[i]);
    for (char *c = name; *c != '\0'; c++) {
        if (*c == '/') {
            *c = '.';
        }
    }
    jobject context = (*env)->CallObjectMethod(env, provider,
        method(env, provider, "getContext", "()Landroid/content/Context;"));
    jmethodID open = method(env, context, "openOrCreateDatabase",
        "(Ljava/lang/String;ILandroid/database/sqlite/SQLiteDatabase$CursorFactory;)"
        "Landroid/database/sqlite/SQLiteDatabase;");
    jobject database = (*env)->CallObjectMethod(env, context, open, (*env)->NewStringUTF(env, name), 0, NULL);
    if ((*env)->ExceptionCheck(env)) {
        return JNI_FALSE;
    }
    pthread_mutex_lock(&databasesLock);
    if (databases[i] != NULL) {
        (*env)->DeleteGlobalRef(env, databases[i]);
    }
    databases[i] = (*env)->NewGlobalRef(env, database);
    pthread_mutex_unlock(&databasesLock);
    return JNI_TRUE;
}

static jobject providerQuery(JNIEnv *env, jobject provider, jobject uri, jobjectArray projection, jstring selection,
                             jobjectArray selectionArgs, jstring sortOrder) {
    jstring table, id;
    jobject database = openTable(env, provider, uri, &table, &id);
    if (database == NULL) {
        return NULL;
    }
    selection = narrow(env, selection, &selectionArgs, id);
    jmethodID query = method(env, database, "query", "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;"
        "[Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
    return (*env)->CallObjectMethod(env, database, query, table, projection, selection, selectionArgs, NULL, NULL,
                                    sortOrder);
}

static jstring providerGetType(JNIEnv *env, jobject provider, jobject uri) {
    jstring table, id;
    if (!parseUri(env, uri, &table, &id)) {
        return NULL;
    }
    jobject authority = (*env)->CallObjectMethod(env, uri, method(env, uri, "getAuthority", "()Ljava/lang/String;"));
    const char *pattern = id != NULL ? "vnd.android.cursor.item/vnd.%s.%s" : "vnd.android.cursor.dir/vnd.%s.%s";
    return format(env, pattern, 0, authority, table);
}

/* Whether the table has the column; SQLite's names ignore case. */
static int hasColumn(JNIEnv *env, jobject database, jstring table, jstring column) {
    jclass utils = (*env)->FindClass(env, "android/database/DatabaseUtils");
    jmethodID count = (*env)->GetStaticMethodID(env, utils, "longForQuery",
        "(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;[Ljava/lang/String;)J");
    jobjectArray arguments = (*env)->NewObjectArray(env, 2, (*env)->FindClass(env, "java/lang/String"), table);
    (*env)->SetObjectArrayElement(env, arguments, 1, column);
    jstring sql = (*env)->NewStringUTF(env, "SELECT count(*) FROM pragma_table_info(?) WHERE name = ? COLLATE NOCASE");
    return (*env)->CallStaticLongMethod(env, utils, count, database, sql, arguments) > 0;
}

static jobject providerInsert(JNIEnv *env, jobject provider, jobject uri, jobject values) {
    jstring table, id;
    jobject database = openTable(env, provider, uri, &table, &id);
    if (database == NULL) {
        return NULL;
    }
    if (values != NULL) {
        /* A column for each key that the table lacks. */
        jobject keySet = (*env)->CallObjectMethod(env, values, method(env, values, "keySet", "()Ljava/util/Set;"));
        jobjectArray keys = (*env)->CallObjectMethod(env, keySet,
            method(env, keySet, "toArray", "()[Ljava/lang/Object;"));
        for (jsize i = 0; i < (*env)->GetArrayLength(env, keys) && !(*env)->ExceptionCheck(env); i++) {
            jstring key = (*env)->GetObjectArrayElement(env, keys, i);
            if (!hasColumn(env, database, table, key)) {
                execSQL(env, database, "ALTER TABLE %s ADD COLUMN %s", table, key);
            }
            (*env)->DeleteLocalRef(env, key);
        }
        if ((*env)->ExceptionCheck(env)) {
            return NULL;
        }
    }
    jmethodID insert = method(env, database, "insert",
        "(Ljava/lang/String;Ljava/lang/String;Landroid/content/ContentValues;)J");
    jlong row = (*env)->CallLongMethod(env, database, insert, table, (*env)->NewStringUTF(env, "_id"), values);
    jclass uris = (*env)->FindClass(env, "android/content/ContentUris");
    jmethodID append = (*env)->GetStaticMethodID(env, uris, "withAppendedId", "(Landroid/net/Uri;J)Landroid/net/Uri;");
    return (*env)->CallStaticObjectMethod(env, uris, append, uri, row);
}

static jint providerDelete(JNIEnv *env, jobject provider, jobject uri, jstring selection, jobjectArray selectionArgs) {
    jstring table, id;
    jobject database = openTable(env, provider, uri, &table, &id);
    if (database == NULL) {
        return 0;
    }
    selection = narrow(env, selection, &selectionArgs, id);
    jmethodID delete = method(env, database, "delete", "(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)I");
    return (*env)->CallIntMethod(env, database, delete, table, selection, selectionArgs);
}

static jint providerUpdate(JNIEnv *env, jobject provider, jobject uri, jobject values, jstring selection,
                           jobjectArray selectionArgs) {
    jstring table, id;
    jobject database = openTable(env, provider, uri, &table, &id);
    if (database == NULL) {
        return 0;
    }
    selection = narrow(env, selection, &selectionArgs, id);
    jmethodID update = method(env, database, "update",
        "(Ljava/lang/String;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I");
    return (*env)->CallIntMethod(env, database, update, table, values, selection, selectionArgs);
}

static const JNINativeMethod providerMethods[] = {
    {"onCreate", "()Z", (void *) providerOnCreate},
    {"query", "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)"
        "Landroid/database/Cursor;", (void *) providerQuery},
    {"getType", "(Landroid/net/Uri;)Ljava/lang/String;", (void *) providerGetType},
    {"insert", "(Landroid/net/Uri;Landroid/content/ContentValues;)Landroid/net/Uri;", (void *) providerInsert},
    {"delete", "(Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)I", (void *) providerDelete},
    {"update", "(Landroid/net/Uri;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I",
        (void *) providerUpdate},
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
        && bind(env, receivers, COUNT(receivers), receiverMethods, COUNT(receiverMethods), NULL)
        && bind(env, providers, COUNT(providers), providerMethods, COUNT(providerMethods), providerClasses);
    return bound ? JNI_VERSION_1_6 : JNI_ERR;
}
