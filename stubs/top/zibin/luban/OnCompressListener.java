package top.zibin.luban;

import java.io.File;

/** Replacement for the Luban image compressor (stubs/). */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
