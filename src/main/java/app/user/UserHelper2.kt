/*
 * Reads and writes the current User as an object in GsonPreferenceStore under a single key.
 * getUser reads on the calling thread. saveUser hands the user to a Single subscribed on the io
 * scheduler, so a getUser call right after saveUser may still return the previous value.
 */
package app.user

import app.build.AppContextHolder
import app.build.RxSchedulers
import logging.Logger2
import com.liulishuo.brick.vendor.GsonPreferenceStore
import com.liulishuo.model.user.User
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

object UserHelper2 {

    private const val KEY_USER = "UserHelper.user"

    fun getUser(): User {
        val gson = GsonPreferenceStore.getInstance(AppContextHolder.getContext())
        // If getObject returns null, this cast to non-null User throws.
        return gson.getObject(KEY_USER, User::class.java) as User
    }

    fun saveUser(user: User) {
        // subscribeOn moves the emission, and so the write in onSuccess, onto an io thread;
        // saveUser returns before the write happens.
        Single.just(user)
                .subscribeOn(RxSchedulers.io())
                .subscribe(UserSaveObserver())
    }

    /**
     * 保存用户的信息
     */
    class UserSaveObserver : SingleObserver<User> {

        override fun onSuccess(t: User) {
            // Logs the thread name, which shows that the write runs on the io scheduler.
            Logger2.i("UserSaveUtils", "save user in ${Thread.currentThread().name}")
            val gson = GsonPreferenceStore.getInstance(AppContextHolder.getContext())
            gson.putObject(KEY_USER, t)
        }

        override fun onError(e: Throwable) {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }
}
