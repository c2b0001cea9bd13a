package minovan.android.minovan;

/**
 * The same published packs, under the keyboard's authority.
 */
public class GbStickerContentProvider extends WaStickerContentProvider {
}
