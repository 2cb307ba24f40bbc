/*
 * Holds a backend name, optional extras bytes and a priority as a concrete TransportContext,
 * created through a fluent builder. The builder's setters reject a null name or priority, and its
 * build step checks that both were set. Equality and hashing compare extras by array contents
 * rather than identity, so two contexts with equal bytes match.
 */
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

import java.util.Arrays;

public final class TransportContextValue extends TransportContext {

    public static final class TransportContextValueBuilder extends TransportContext.Builder {
        public String backendName;

        public byte[] extras;

        public Priority priority;

        @Override
        public TransportContext.Builder setBackendName(final String backendName) {
            if(backendName == null) {

                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContext.Builder setExtras(final byte[] extras) {
            // Unlike the other setters, null is accepted here, so extras may remain unset.
            this.extras = extras;
            return this;
        }

        @Override
        public TransportContext.Builder setPriority(final Priority priority) {
            if(priority == null) {

                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext build() {
            // Names of unset required fields are appended so one exception lists all of them; with
            // neither set, the message reads "Missing required properties: backendName priority".
            String missing = "";
            if(this.backendName == null) {

                missing += " backendName";
            }
            if(this.priority == null) {

                missing += " priority";
            }
            if(!missing.isEmpty()) {

                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new TransportContextValue(this.backendName, this.extras, this.priority);
        }
    }

    public final String backendName;

    public final byte[] extras;

    public final Priority priority;

    public TransportContextValue(final String backendName, final byte[] extras, final Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(final Object o) {
        if(o == this) {

            return true;
        }
        if(o instanceof TransportContext) {
            final TransportContext that = (TransportContext) o;
            // For another TransportContextValue the extras field is read directly, otherwise
            // through getExtras; Arrays.equals treats two null arrays as equal.
            return this.backendName.equals(that.getBackendName()) && Arrays.equals(this.extras, (that instanceof TransportContextValue ? ((TransportContextValue) that).extras : that.getExtras())) && this.priority.equals(that.getPriority());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 then XORs in one field's hash, so field order matters;
        // the first multiply turns 1 into 1000003 before backendName is mixed in.
        int h = 1;
        h *= 1000003;
        h ^= this.backendName.hashCode();
        h *= 1000003;
        h ^= Arrays.hashCode(this.extras);
        h *= 1000003;
        h ^= this.priority.hashCode();
        return h;
    }
}
