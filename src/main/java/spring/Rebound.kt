// Stand-in name for Facebook Rebound 0.3.8's SpringSystem (com.facebook.rebound), which some Kotlin
// callers import from this package.
package spring

typealias SpringSystem = com.facebook.rebound.SpringSystem
