/*
 * Stand-in for the device's native library telpo-lib: an I/O table in place of the I/O driver,
 * and shell commands run with /bin/sh.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int io_table[256];

JNIEXPORT jint JNICALL Java_com_common_apiutil_util_TelpoLib_ioctlControlJNI(JNIEnv *env, jclass cls, jint io, jint value)
{
	if (io < 0 || io > 255)
		return -1;
	io_table[io] = value;
	return 0;
}

JNIEXPORT jstring JNICALL Java_com_common_apiutil_util_TelpoLib_runAdbShellCommand(JNIEnv *env, jclass cls, jstring command)
{
	if (command == NULL)
		return NULL;
	const char *cmd = (*env)->GetStringUTFChars(env, command, NULL);
	FILE *out = popen(cmd, "r");
	(*env)->ReleaseStringUTFChars(env, command, cmd);
	if (out == NULL)
		return NULL;
	size_t size = 0, capacity = 256;
	char *text = malloc(capacity);
	size_t n;
	while ((n = fread(text + size, 1, capacity - size - 1, out)) > 0) {
		size += n;
		if (capacity - size - 1 == 0)
			text = realloc(text, capacity *= 2);
	}
	pclose(out);
	text[size] = '\0';
	jstring result = (*env)->NewStringUTF(env, text);
	free(text);
	return result;
}
