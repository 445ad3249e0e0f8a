/*
 * Holds one User instance as a read-only property.
 */
package user

import com.liulishuo.model.user.User

class UserHolder(val user: User)
