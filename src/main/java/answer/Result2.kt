/*
 * Tags a value as success or failure; EmptyResult holds a bare Any().
 */
package answer

sealed class Result2<out T>(val value: T) {
    class Success<out T>(value: T) : Result2<T>(value)
    class Failure<out T>(value: T) : Result2<T>(value)
    object EmptyResult : Result2<Any>(Any())
}
