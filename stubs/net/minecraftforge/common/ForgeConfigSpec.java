// Stand-in for Forge's config spec: values with their defaults and ranges, kept in memory only.
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    public static class Builder {
        public Builder comment(String... lines) {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(defaultValue, min, max);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            // The element validator is never applied, unlike Forge, which rejects lists that hold
            // elements the validator fails.
            return new ConfigValue<>(defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> {
        protected final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        /**
         * This does nothing, while Forge writes the value back to the config file.
         */
        public void save() {
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        // An out-of-range value reads as the default, as a corrected config file would.
        @Override
        public Integer get() {
            int value = super.get();
            return value < min || value > max ? defaultValue : value;
        }
    }
}
