create table if not exists socket_message (id varchar(64) primary key, to_user_id varchar(64), content varchar(4000), is_reade char(1));
create table if not exists socket_file (id varchar(64) primary key, name varchar(255), path varchar(255), link char(32), owner_id varchar(64), is_download char(1));
