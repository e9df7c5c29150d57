// Stand-in for EpMedia's FFmpeg binding (Jni.FFmpegCmd), not served by any registry: there is no FFmpeg library, so an empty command list has nothing to run and any other command is reported as failed.
package Jni;

public final class FFmpegCmd {

    private FFmpegCmd() {
    }

    public static void exec(String[] cmds, long duration, OnEditorListener listener) {
        if (cmds == null || cmds.length == 0) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        if (listener != null) {
            listener.onFailure();
        }
    }

    public interface OnEditorListener {
        void onSuccess();

        void onFailure();

        void onProgress(float progress);
    }
}
