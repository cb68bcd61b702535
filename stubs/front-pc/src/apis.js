// Stand-in for the user's Vue front-end project: its api file, to which code generation appends one block a class.
import axios from 'axios'

const get = (url, params) => axios.get(url, { params }).then(res => res.data)
const post = (url, data) => axios.post(url, data).then(res => res.data)
