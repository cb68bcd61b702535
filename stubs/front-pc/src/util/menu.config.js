// Stand-in for the user's Vue front-end project: its menu, to which code generation appends.
export default [
  { title: '首页', path: '/' }
]
