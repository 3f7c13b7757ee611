package com.jalnodor.client.pinyin.data

/** Answer of cloudwwpredict: for each input, the predicted words with their frequency. */
data class CandiCloudData(var data: Data = Data()) {
    data class Data(var candidates: MutableList<Candidate> = ArrayList())
    data class Candidate(var input: String = "", var predict: MutableList<Predict> = ArrayList())
    data class Predict(var text: String = "", var freq: Int = 0)
}

/** Answer of cloudwwbuquan: completions for the request numbered requestCounter. */
data class CompletionCloudData(var data: Data = Data()) {
    data class Data(var requestCounter: Int = 0, var predict: MutableList<Predict> = ArrayList())
    data class Predict(var text: String = "")
}

/** Answer of cloudbqpredict: emoji images at baseurl + path, ranked by releidx. */
data class EmojiCloudData(var data: Data = Data()) {
    data class Data(var baseurl: String = "", var predict: MutableList<Predict> = ArrayList())
    data class Predict(var path: String = "", var releidx: Int = 0)
}
