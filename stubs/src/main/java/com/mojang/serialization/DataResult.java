// Stand-in for DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result, String error) {
    public static <R> DataResult<R> success(R value) { return new DataResult<>(Optional.of(value), null); }
    public static <R> DataResult<R> error(String message) { return new DataResult<>(Optional.empty(), message); }
}
