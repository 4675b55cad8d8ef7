/*
 * Wraps the single MemberCache in a Holder, so every MemberRepository reads and fills one shared
 * cache.
 */
package member

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import provider.Holder

@Module
@InstallIn(SingletonComponent::class)
object MemberModule {
    @Provides
    fun memberCacheHolder(cache: MemberCache): Holder<MemberCache> = Holder(cache)
}
