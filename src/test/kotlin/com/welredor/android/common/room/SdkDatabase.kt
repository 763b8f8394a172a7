package com.welredor.android.common.room

import org.robolectric.RuntimeEnvironment
import androidx.room.Room
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Opens the database the way the SDK's WelredorProviders.createDatabase does. */
fun openSdkDatabase(name: String = "events"): WelredorDb {
    val companion = WelredorDb.p
    return Room.databaseBuilder(RuntimeEnvironment.getApplication(), WelredorDb::class.java, "$name.db")
        .fallbackToDestructiveMigrationFrom(1)
        .addMigrations(companion.a(), companion.b(), companion.c(), companion.d())
        .fallbackToDestructiveMigrationOnDowngrade()
        .build()
}

private val background = Executors.newSingleThreadExecutor()

/** Room refuses queries on the main thread, which is the test thread under Robolectric. */
fun <T> offMain(block: () -> T): T = background.submit(Callable { block() }).get()
