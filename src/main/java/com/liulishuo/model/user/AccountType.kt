package com.liulishuo.model.user

/** How the user signs in: by phone number or by email (stored and sent by name). */
enum class AccountType {
    UNKNOWN,
    PHONE,
    EMAIL
}
