// Stand-in for AdvancedLuban (me.shaohui.advancedluban), written from its caller: told when a batch
// compression starts, and given the compressed files or the error.
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
