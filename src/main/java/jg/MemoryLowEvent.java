package jg;

/** Posted when the low-storage dialog closes. */
public final class MemoryLowEvent {
}
