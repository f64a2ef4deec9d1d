/*
 * Immutable event value that carries one int index, created through its nested Builder.
 */
package mv.gov.mma.viya.ui.event;

public class DataSeriesPointSelection {
    public final int index;

    public DataSeriesPointSelection(Builder builder) {
        this.index = builder.index;
    }

    /**
     * Returns a fresh Builder rather than a finished object, and an index that is never set stays
     * 0.
     */
    public static Builder build() {
        return new Builder();
    }

    public static final class Builder {
        private int index;

        private Builder(){}

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public DataSeriesPointSelection build() {
            return new DataSeriesPointSelection(this);
        }
    }
}
