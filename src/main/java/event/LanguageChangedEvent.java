package event;

/**
 * The user chose another language; open screens rebuild their texts.
 */
public final class LanguageChangedEvent {
}
