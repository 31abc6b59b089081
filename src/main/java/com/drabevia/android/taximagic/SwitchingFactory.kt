package com.drabevia.android.taximagic

import com.drabevia.android.taximagic.repository.UserSubsidyRepository

// Kind 0 creates a user subsidy repository, any other kind a dispatcher limited to 10 parallel tasks.
class SwitchingFactory(
  private val kind: Int,
) : () -> Any {
  override fun invoke(): Any =
    when (kind) {
      // Every call with kind 0 builds a new repository; none is cached.
      0 -> {
        val userSubsidyRepository =
            UserSubsidyRepository()
        userSubsidyRepository
      }
      else -> kotlinx.coroutines.Dispatchers.Default.limitedParallelism(10)
    }
}
