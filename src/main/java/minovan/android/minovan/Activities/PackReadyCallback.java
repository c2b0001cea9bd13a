/*
 * Runs after the pack upload completes: it hides the activity's loading view, then starts the
 * backup step with PackShownCallback as its completion.
 */
package minovan.android.minovan.Activities;

class PackReadyCallback implements EditorActivity.Completion {
    final ConvertPackCallback convertPack;

    PackReadyCallback(ConvertPackCallback convertPack) {
        this.convertPack = convertPack;
    }

    @Override
    public void onDone() {
        convertPack.uploadNamed.exportStep.nameSelected.export.activity.hideLoading();
        convertPack.uploadNamed.exportStep.nameSelected.export.activity.runBackupCallback(new PackShownCallback(this));
    }
}
