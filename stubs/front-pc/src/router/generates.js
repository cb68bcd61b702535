// Stand-in for the user's Vue front-end project: its generated routes, to which code generation appends.
export default [
  { path: '/', component: () => import('@/views/Home.vue') }
]
