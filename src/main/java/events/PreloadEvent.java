package events;

import java.util.List;
import java.util.TreeMap;

import media.MediaImage;

/** Image folders loaded ahead of the picker, by folder path. */
public final class PreloadEvent {
    public TreeMap<String, List<MediaImage>> folders;
}
