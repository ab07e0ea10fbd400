/*
 * Streams Java values as JSON text through Android's JsonWriter, serving both as the sink for
 * named members inside an object and as the sink for bare values. The field methods write a name
 * and then a value. writeValue picks a form by runtime type in a fixed order: null, Number, a
 * Base64 string for byte arrays, JSON arrays for other arrays and Collections, objects for
 * String-keyed Maps, then a registered ClassSerializer, a ClassAdapter, an Enum name and finally
 * the default serializer. Nested values recurse on the one JsonWriter, so the caller must already
 * have opened the enclosing object or array.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import serialization.ClassAdapter;
import serialization.ClassSerializer;
import serialization.FieldName;
import serialization.FieldSink;
import serialization.SerializationException;
import serialization.ValueSink;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonObjectWriter implements FieldSink, ValueSink {

    /**
     * While this is false, checkOpen throws and every guarded write stops; it starts as true.
     */
    public boolean active = true;
    public final JsonWriter writer;

    /**
     * Entries are looked up by the exact runtime class of a value, so a subclass of a registered
     * class does not match its entry.
     */
    public final Map<Class<?>, ClassAdapter<?>> classAdapters;
    public final Map<Class<?>, ClassSerializer<?>> classSerializers;
    public final ClassSerializer<Object> defaultClassSerializer;

    /**
     * When true, a null object field is left out entirely, name included; when false it is written
     * as name: null. Map values follow the same rule because they also go through writeField.
     */
    public final boolean skipNullFields;

    public JsonObjectWriter(
            final Writer innerWriter,
            final HashMap classSerializers,
            final HashMap classAdapters,
            final DefaultObjectSerializer defaultClassSerializer,
            final boolean skipNullFields
    ) {
        this.writer = new JsonWriter(innerWriter);
        this.classSerializers = classSerializers;
        this.classAdapters = classAdapters;
        this.defaultClassSerializer = defaultClassSerializer;
        this.skipNullFields = skipNullFields;
    }

    @Override
    public FieldSink addLong(final FieldName fieldName, final long value) throws IOException {
        // checkOpen runs before the name and again before the value, and returning this lets calls
        // chain.
        final String name = fieldName.name;
        this.checkOpen();
        this.writer.name(name);
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public FieldSink addInt(final FieldName fieldName, final int value) throws IOException {
        final String name = fieldName.name;
        this.checkOpen();
        this.writer.name(name);
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public ValueSink writeString(final String value) throws IOException {
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public ValueSink writeBoolean(final boolean value) throws IOException {
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public FieldSink addBoolean(final FieldName fieldName, final boolean value) throws IOException {
        final String name = fieldName.name;
        this.checkOpen();
        this.writer.name(name);
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public FieldSink addObject(final FieldName fieldName, final Object value) throws IOException {
        return this.writeField(value, fieldName.name);
    }

    /**
     * Every branch returns this. With skipNullFields off, ("x", null) writes "x": null; with it
     * on, the same call writes nothing.
     */
    public JsonObjectWriter writeField(final Object value, String name) throws IOException {
        if (!this.skipNullFields) {
            this.checkOpen();
            this.writer.name(name);
            if (value == null) {
                this.writer.nullValue();
                return this;
            }
            else {
                return this.writeValue(value);
            }
        } else {
            if (value != null) {
                this.checkOpen();
                this.writer.name(name);
                return this.writeValue(value);
            }
            return this;
        }
    }

    public JsonObjectWriter writeValue(final Object value) throws IOException {
        if(value == null) {
            writer.nullValue();
            return this;
        } else if (value instanceof Number) {
            writer.value((Number)value);
            return this;
        } else if(value.getClass().isArray()) {
            // A byte array becomes one Base64 string with no line breaks instead of an array of
            // numbers; the bytes 1, 2, 3 become "AQID".
            if(value instanceof byte[]) {
                final byte[] bytes = (byte[])value;
                this.checkOpen();
                this.writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            // Primitive int, long, double and boolean arrays are written element by element.
            // Number[] and any other array are cast to Object[], and each element goes back
            // through writeValue, so nested arrays and objects work.
            this.writer.beginArray();
            if (value instanceof int[]) {
                for (final int i : (int[]) value) {
                    this.writer.value(i);
                }
            } else if (value instanceof long[]) {
                for (final long i : (long[]) value) {
                    this.checkOpen();
                    this.writer.value(i);
                }
            } else if (value instanceof double[]) {
                for (final double i : (double[]) value) {
                    this.writer.value(i);
                }
            } else if (value instanceof boolean[]) {
                for (final boolean i : (boolean[]) value) {
                    this.writer.value(i);
                }
            }
            else
                if(value instanceof Number[]) {
                for (final Number number : (Number[]) value) {
                    this.writeValue(number);
                }
            }
            else {
                for (final Object element : (Object[]) value) {
                    this.writeValue(element);
                }
            }

            this.writer.endArray();
            return this;
        }
        else if(value instanceof Collection<?>) {
            final Collection<?> collection = (Collection<?>) value;
            this.writer.beginArray();
            for(final Object element : collection) {
                this.writeValue(element);
            }
            this.writer.endArray();
            return this;
        }
        else if(value instanceof Map<?,?>) {
            final Map<?,?> map = (Map<?,?>)value;
            this.writer.beginObject();
            for(final Map.Entry<?,?> entry : map.entrySet()) {
                final Object key = entry.getKey();

                try {
                    final String keyString = (String) key;
                    final Object mappedValue = entry.getValue();
                    this.writeField(mappedValue, keyString);
                } catch(final ClassCastException e) {
                    throw new SerializationException(
                            String.format(
                                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                                    key, key.getClass()
                            ),
                            e
                    );
                }
            }
            this.writer.endObject();
            return this;
        }

        // A registered serializer writes only the members, so the braces are opened and closed
        // here around its call. It takes precedence over an adapter registered for the same class.
        final ClassSerializer stashedClassSerializer = this.classSerializers.get(value.getClass());

        if(stashedClassSerializer != null) {
            this.writer.beginObject();
            stashedClassSerializer.write(value,this);
            this.writer.endObject();
            return this;
        }

        // An adapter writes the whole value itself, including any brackets, so nothing is wrapped
        // around it.
        final ClassAdapter adapter = this.classAdapters.get(value.getClass());

        if(adapter != null) {
            adapter.write(value,this);
            return this;
        }

        // An enum with no serializer or adapter is written as its constant name from name(), not
        // toString(); a constant RED becomes "RED".
        if(value instanceof Enum) {
            final String name = ((Enum<?>)value).name();
            this.checkOpen();
            writer.value(name);
            return this;
        }

        this.writer.beginObject();
        this.defaultClassSerializer.write(value,this);
        this.writer.endObject();

        return this;
    }

    public void checkOpen() throws IOException {
        // Fails with IllegalStateException, an unchecked exception, rather than the declared
        // IOException.
        if(!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
