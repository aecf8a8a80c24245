package handler

import ad.loader.BaseLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/** The loader's result flow for [input], run on the loader's dispatcher. */
operator fun BaseLoader.invoke(input: Any?): Flow<Any?> = createModuleHandler(input, "").flowOn(dispatcher)
