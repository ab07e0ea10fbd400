package dialog;

/** The camera's options sheet, whose switches turn the shutter sound and the level on and off. */
public interface CameraSwitchOwner {
}
