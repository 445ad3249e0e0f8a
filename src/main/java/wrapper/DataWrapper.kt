package wrapper

/** Carries a value that may be null through an RxJava 2 Single, which cannot emit null. */
class DataWrapper<T>(val data: T?)
