/*
 * Lets an assembler reach, through set, the builder that attached it.
 */
package app.ums

abstract class AssemblerHolder<T : AssemblerHolder<T>> {
    lateinit var set: UmsActionBuilder<T>
        private set

    fun bindBuilder(set: UmsActionBuilder<T>) {
        this.set = set
    }
}
