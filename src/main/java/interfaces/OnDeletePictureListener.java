package interfaces;

/**
 * Told by the pictures grid after a picture has been removed from the shared list.
 */
public interface OnDeletePictureListener {
    void onDeletePicture();
}
