// Stand-in names for Facebook Rebound 0.3.8 (com.facebook.rebound), which the app uses under a
// relocated package with some classes renamed; Kotlin callers reach the library through these
// aliases (Java callers import com.facebook.rebound directly).
package spring

typealias SpringSystem = com.facebook.rebound.SpringSystem
typealias SpringConfig = com.facebook.rebound.SpringConfig
typealias SpringAnimation = com.facebook.rebound.Spring
typealias SpringStateListener = com.facebook.rebound.SpringListener
